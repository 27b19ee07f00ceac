/*
 * Checks how the goo blocks act on the entities inside them. The checks cover drag and slowed
 * sinking by goo kind, contact detection on the goo's top face, fall damage and step sounds on
 * goo, the rebound of slime goo when a player steps off it, and the air drain of sulfur goo. Each
 * test gets a level from level() and places goo along the x axis at y 1 with the goo helper. It
 * then spawns pigs or players, advances ticks and asserts on velocity, health, air supply,
 * recorded sounds and particles.
 */
package com.example.cubecuisine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cubecuisine.block.ModBlocks;
import com.example.cubecuisine.effect.ModDamageTypes;
import com.example.cubecuisine.movement.GooMovementHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GooMovementTest extends GameTest {
    /**
     * Places goo of the given kind at (x, 1, 0) with its LAYERS property set. Flag 3 is the
     * vanilla combination of a neighbour update and a client update.
     */
    private static void goo(Level level, int x, Block block, int layers) {
        level.setBlock(new BlockPos(x, 1, 0), block.defaultBlockState().setValue(BlockStateProperties.LAYERS, layers), 3);
    }

    @Test
    void gooDragsMovementAndSlowsSinking() {
        ServerLevel level = level();
        goo(level, 0, ModBlocks.MAGMA_GOO, 4);
        goo(level, 2, ModBlocks.SLIME_GOO, 4);
        Pig inMagma = spawn(EntityTypes.PIG, level, 0.5, 1.0, 0.5);
        Pig inSlime = spawn(EntityTypes.PIG, level, 2.5, 1.0, 0.5);
        Pig above = spawn(EntityTypes.PIG, level, 0.5, 1.6, 0.5);
        // The three velocities separate the cases: the magma pig sinks and moves sideways, the
        // slime pig rises, and the pig at y 1.6 is meant to stand above the goo, so its velocity
        // must come through untouched.
        inMagma.setDeltaMovement(1.0, -1.0, 1.0);
        inSlime.setDeltaMovement(1.0, 1.0, 0.0);
        above.setDeltaMovement(1.0, -1.0, 1.0);

        tick(level, 1);
        // Traced from a start of 1.0, one tick in magma goo keeps 0.58 of the horizontal speed and
        // one tick in slime goo keeps 0.70. The sinking -1.0 ends at -0.575, while the rising 1.0
        // in slime ends at 0.88.
        assertEquals(0.58, inMagma.getDeltaMovement().x, 1.0E-9);
        assertEquals(-0.575, inMagma.getDeltaMovement().y, 1.0E-9, "4 layers sink at 0.575, not below -0.62");
        assertEquals(0.70, inSlime.getDeltaMovement().x, 1.0E-9);
        assertEquals(0.88, inSlime.getDeltaMovement().y, 1.0E-9);
        // There is no tolerance here, so any drag at all on the pig above would fail the check.
        assertEquals(1.0, above.getDeltaMovement().x, "feet above the goo's top");
    }

    @Test
    void entitiesStandingOnTheGoosShapeAreInIt() {
        ServerLevel level = level();
        BlockPos pos = new BlockPos(0, 1, 0);
        Pig pig = spawn(EntityTypes.PIG, level, 0.5, 1.0, 0.5);
        for (int layers : new int[] {1, 5}) {
            goo(level, 0, ModBlocks.SLIME_GOO, layers);
            // Sets the pig's feet exactly on the top of the goo's shape for both 1 and 5 layers,
            // so findContact must count an entity resting on the top face and not only one
            // overlapping the goo.
            pig.setPos(0.5, pos.getY() + level.getBlockState(pos).getShape(level, pos).bounds().maxY, 0.5);
            assertNotNull(GooMovementHandler.findContact(pig), layers + " layers");
        }
    }

    @Test
    void fallsOnGooHurtLessAndStepsSoundLikeHoney() {
        ServerLevel level = level();
        goo(level, 0, ModBlocks.SULFUR_GOO, 3);
        ServerPlayer player = player(level);
        // Off goo, a 13-block fall costs 13 - 3 = 10 health, as the stone case further down
        // confirms with health 10. On 3 layers of sulfur goo the same fall costs only 7.1, and the
        // mud fall sound plays.
        player.causeFallDamage(13.0, 1.0F, level.damageSources().fall());
        assertEquals(20.0F - 7.1F, player.getHealth(), 1.0E-5);
        assertTrue(level.sounds.stream().anyMatch(sound -> sound.sound() == SoundEvents.MUD_FALL));
        // A 2-point mob attack takes health from 12.9 to 10.9, so the reduction on goo applies
        // only to fall damage.
        player.hurtServer(level, level.damageSources().mobAttack(player), 2.0F);
        assertEquals(20.0F - 9.1F, player.getHealth(), 1.0E-5, "other damage on goo is unchanged");

        player.move(new Vec3(0.1, 0.0, 0.0));
        Level.PlayedSound step = level.sounds.get(level.sounds.size() - 1);
        assertEquals(SoundEvents.HONEY_BLOCK_STEP, step.sound());
        // The step on goo is the honey block step, played at volume 0.15.
        assertEquals(0.15F, step.volume(), 1.0E-6);

        // Nothing is placed at x 3, so this repeats the fall and the step away from the goo for
        // comparison.
        player.setPos(3.5, 1.0, 0.5);
        player.setHealth(20.0F);
        player.causeFallDamage(13.0, 1.0F, level.damageSources().fall());
        assertEquals(10.0F, player.getHealth());
        player.move(new Vec3(0.1, 0.0, 0.0));
        assertEquals(SoundEvents.STONE_STEP, level.sounds.get(level.sounds.size() - 1).sound());
    }

    /** Walks east on 4 layers of slime goo, then steps off onto stone; gives the velocity after that tick. */
    private static Vec3 chargeAndStepOff(int ticks, boolean water) {
        ServerLevel level = level();
        goo(level, 0, ModBlocks.SLIME_GOO, 4);
        ServerPlayer player = player(level);
        // Setting the velocity again before every tick keeps the walk at 0.2 east, so the tension
        // built up depends only on the tick count.
        for (int i = 0; i < ticks; i++) {
            player.setDeltaMovement(0.2, 0.0, 0.0);
            tick(level, 1);
        }
        if (water) {
            // When asked, water fills the cell where the player lands, which is the case that
            // weakens the launch.
            level.setBlock(new BlockPos(3, 1, 0), Blocks.WATER.defaultBlockState(), 3);
        }
        player.setPos(3.5, 1.0, 0.5);
        // Zeroing the velocity before the teleport tick means the whole returned velocity is the
        // launch itself.
        player.setDeltaMovement(Vec3.ZERO);
        tick(level, 1);
        // The slime place sound is required in every case, including the one-tick charge that only
        // puffs without launching.
        assertTrue(level.sounds.stream().anyMatch(sound -> sound.sound() == SoundEvents.SLIME_BLOCK_PLACE));
        return player.getDeltaMovement();
    }

    @Test
    void slimeTensionLaunchesThePlayerBackWhenSteppingOff() {
        Vec3 launch = chargeAndStepOff(20, false);
        // After 20 ticks, x is -(0.09 + 0.4692) = -0.5592, pointing west against the eastward
        // walk, and y is 0.05 + 0.0828 = 0.1328.
        assertEquals(-(0.09 + 0.46 * 1.02), launch.x, 1.0E-6, "opposite to the movement");
        assertEquals(0.05 + 0.46 * 0.18, launch.y, 1.0E-6);

        Vec3 washed = chargeAndStepOff(20, true);
        // In water, the horizontal push drops to the fixed -0.42 and the upward part is scaled by
        // 0.4 to 0.05312.
        assertEquals(-0.42, washed.x, 1.0E-6, "water weakens it to the least launch");
        assertEquals((0.05 + 0.46 * 0.18) * 0.4, washed.y, 1.0E-6);

        assertEquals(0.0, chargeAndStepOff(1, false).length(), "too little tension only puffs");
    }

    @Test
    void sulfurGooTakesAirThenHurtsAndSlows() {
        ServerLevel level = level();
        goo(level, 0, ModBlocks.SULFUR_GOO, 2);
        goo(level, 3, ModBlocks.MAGMA_GOO, 2);
        ServerPlayer player = player(level);
        // A creative player stands in the same sulfur goo to show it is spared, and an unnamed
        // third player stands in the magma goo at x 3 so that smoke gets emitted.
        ServerPlayer creative = spawn(new ServerPlayer(level), 0.5, 1.0, 0.5);
        creative.getAbilities().instabuild = true;
        spawn(new ServerPlayer(level), 3.5, 1.0, 0.5);

        tick(level, 1);
        // Air drops by 6 per tick from 300, so it would reach 0 on the 50th tick, well within the
        // 60 ticks counted by the next checks.
        assertEquals(294, player.getAirSupply());
        assertEquals(300, creative.getAirSupply());
        tick(level, 59);
        assertEquals(0, player.getAirSupply());
        assertTrue(player.getHealth() < 20.0F);
        assertTrue(lastDamageIs(ModDamageTypes.SULFUR_FUMES));
        assertTrue(level.particles.stream().anyMatch(sent -> sent.options() == ParticleTypes.CLOUD));
        assertTrue(level.particles.stream().anyMatch(sent -> sent.options() == ParticleTypes.SMOKE), "magma goo smokes");

        player.setDeltaMovement(1.0, 0.0, 0.0);
        tick(level, 1);
        // With no air, the sulfur goo's 0.58 drag is multiplied again by 0.78, giving 0.4524.
        assertEquals(0.58 * 0.78, player.getDeltaMovement().x, 1.0E-9, "no air slows to 0.78");

        player.setPos(5.5, 1.0, 0.5);
        tick(level, 1);
        player.setAirSupply(300);
        player.setDeltaMovement(Vec3.ZERO);
        player.setPos(0.5, 1.0, 0.5);
        tick(level, 1);
        // After one tick spent away at x 5.5 and a refill to 300, returning drains just 6 again,
        // the same as a first entry, so leaving must reset the drain.
        assertEquals(294, player.getAirSupply(), "leaving dropped the counter");
    }
}
