/*
 * Server-side tests for the three mob effects: elastic lock storing knockback and releasing it
 * when it ends, overheated burning the player and boiling nearby water, and corrosion hurting the
 * player and wearing down equipment. Each test adds an effect with a chosen duration and
 * amplifier, then ticks the level a counted number of times. It checks velocity, health, blocks,
 * particles and item damage at exact ticks.
 */
package com.example.cubecuisine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cubecuisine.effect.ModDamageTypes;
import com.example.cubecuisine.effect.ModEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ServerExplosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CubeEffectTest extends GameTest {
    @Test
    void elasticLockStoresAHitsKnockbackAndReleasesItOnceWhenItEnds() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        Pig attacker = spawn(EntityTypes.PIG, level, 2.5, 1, 0.5);
        // Amplifier 1 is level 2, and the 5-tick duration sets when the stored push comes out.
        player.addEffect(new MobEffectInstance(ModEffects.ELASTIC_LOCK, 5, 1));

        player.hurtServer(level, level.damageSources().mobAttack(attacker), 1.0F);
        assertEquals(0.0, player.getDeltaMovement().length(), "the push is stored, not applied");
        tick(level, 5);
        Vec3 released = player.getDeltaMovement();
        assertEquals(0.8, released.length(), 1.0E-6, "power 0.4 times level 2");
        // The pig at x 2.5 stands east of the player at x 0.5, so the released push points toward
        // negative x.
        assertTrue(released.x < 0, "away from the attacker");
        player.setDeltaMovement(Vec3.ZERO);
        tick(level, 1);
        // Zeroing the velocity and ticking once more shows the stored push is not given a second
        // time.
        assertEquals(0.0, player.getDeltaMovement().length(), "released once");

        player.addEffect(new MobEffectInstance(ModEffects.ELASTIC_LOCK, 2, 0));
        // Knockback is applied directly, without a hit, to show that direct pushes are stored too.
        player.knockback(30.0, 1.0, 0.0);
        tick(level, 2);
        assertEquals(12.0, player.getDeltaMovement().length(), 1.0E-6, "30 stored at level 1 releases at 12");
    }

    @Test
    void explosionBesideALockedPlayerIsStoredAndThePlayerHeldStill() {
        ServerLevel level = level();
        ServerPlayer locked = player(level);
        // A second, unlocked player on the other side of the blast serves as the comparison.
        ServerPlayer free = spawn(new ServerPlayer(level), -1.5, 1, 0.5);
        locked.addEffect(new MobEffectInstance(ModEffects.ELASTIC_LOCK, 3, 0));
        // Velocity the player already had must also be zeroed, not only the blast's push.
        locked.setDeltaMovement(0.3, 0, 0);

        ServerExplosion explosion = new ServerExplosion(level, null, new Vec3(-0.5, 1, 0.5), 2.0F);
        explosion.explode();
        assertEquals(0.0, locked.getDeltaMovement().length(), "held still");
        // The explosion's per-player push map also records zero for the locked player.
        assertEquals(0.0, explosion.getHitPlayers().get(locked).length());
        assertTrue(free.getDeltaMovement().x < 0, "an unlocked player is pushed");
        assertTrue(locked.getHealth() < 20.0F, "the damage still lands");

        tick(level, 2);
        assertEquals(0.0, locked.getDeltaMovement().length(), "pending restore ticks hold the velocity");
        tick(level, 1);
        // The 3-tick lock ends on the third tick, and the stored push then points to +x, away from
        // the blast centre at x -0.5.
        assertTrue(locked.getDeltaMovement().x > 0.5, "released away from the blast");
    }

    @Test
    void overheatedBurnsEvery30TicksAndBoilsAwayWaterAround() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        BlockPos water = new BlockPos(1, 1, 0);
        // The waterlogged slab at y 2 lies inside the box around the player, while the water at
        // (2,1,0) lies just outside it.
        BlockPos slab = new BlockPos(-1, 2, 1);
        level.setBlock(water, Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(slab, Blocks.OAK_SLAB.defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, true), 3);
        level.setBlock(new BlockPos(2, 1, 0), Blocks.WATER.defaultBlockState(), 3);
        // Thirty-one ticks at amplifier 1 give one burn on the first tick and none in the
        // following 29.
        player.addEffect(new MobEffectInstance(ModEffects.OVERHEATED, 31, 1));

        tick(level, 1);
        assertEquals(18.0F, player.getHealth(), "1 damage times level 2");
        assertTrue(lastDamageIs(ModDamageTypes.OVERHEATED));
        assertTrue(level.getBlockState(water).isAir());
        assertFalse(level.getBlockState(slab).getValue(BlockStateProperties.WATERLOGGED));
        assertTrue(level.getBlockState(new BlockPos(2, 1, 0)).is(Blocks.WATER), "outside the 3x4x3 box");
        assertTrue(level.particles.stream().anyMatch(sent -> sent.options() == ParticleTypes.CLOUD));
        tick(level, 29);
        assertEquals(18.0F, player.getHealth());

        level.particles.clear();
        // In rain, a level-1 effect over 4 ticks must give exactly one particle send.
        level.setRaining(true);
        player.addEffect(new MobEffectInstance(ModEffects.OVERHEATED, 100, 0));
        tick(level, 4);
        assertEquals(1, level.particles.size(), "rain gives particles every fourth tick");
    }

    @Test
    void corrosionHurtsEvery20TicksAndWearsItemsDownToAQuarter() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        // An iron sword has 250 durability, and a quarter of that is 62.5, so corrosion may raise
        // the damage only to 187; starting at 185 reaches that limit quickly.
        player.getMainHandItem().setDamageValue(185);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.BREAD));
        // Forty-one ticks of corrosion give a hurt on tick 1 and again on tick 21.
        player.addEffect(new MobEffectInstance(ModEffects.CORROSION, 41, 0));

        tick(level, 1);
        assertEquals(19.0F, player.getHealth());
        assertTrue(lastDamageIs(ModDamageTypes.CORROSION));
        assertEquals(186, player.getMainHandItem().getDamageValue());
        // Each damageable equipped item wears, while the bread in the offhand is left unchanged.
        assertEquals(1, player.getItemBySlot(EquipmentSlot.HEAD).getDamageValue());
        tick(level, 3);
        assertEquals(186, player.getMainHandItem().getDamageValue(), "only every fourth tick");
        // Wear comes again on tick 5 and reaches 187, after which the limit holds it there.
        tick(level, 16);
        assertEquals(187, player.getMainHandItem().getDamageValue(), "250 stops at 187");
        assertEquals(19.0F, player.getHealth());
        tick(level, 1);
        assertEquals(18.0F, player.getHealth(), "20 ticks later");
        assertEquals(1, player.getOffhandItem().getCount());
    }
}
