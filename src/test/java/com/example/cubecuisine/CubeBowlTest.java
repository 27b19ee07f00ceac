/*
 * Server-side tests for the bowls and goo: catching small cube mobs in empty bowls, eating filled
 * bowls for an effect and advancement events, sneak-pouring them out as goo, and the goo blocks'
 * layer and support rules. Each test builds its own stone-floored level and player through
 * GameTest and acts on the main hand with useEntity, useItem or useItemOn. It then checks the
 * returned InteractionResult together with the inventory, the world and the player's effects.
 * Creative mode is switched through the instabuild ability to show that no bowl is spent or
 * returned there.
 */
package com.example.cubecuisine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cubecuisine.block.ModBlocks;
import com.example.cubecuisine.effect.ModEffects;
import com.example.cubecuisine.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.cubemob.AbstractCubeMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CubeBowlTest extends GameTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    @Test
    void bowlCapturesASmallNamedSlime() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        // Left at its default size, which counts as catchable, unlike the size-2 slime in the next
        // test.
        AbstractCubeMob slime = spawn(EntityTypes.SLIME, level, 2, 1, 0);
        slime.setCustomName(Component.literal("Wobbles"));
        // Three bowls show that only one is spent; the filled bowl is expected in inventory slot
        // 0, carrying the slime's custom name.
        player.setItemInHand(MAIN, new ItemStack(Items.BOWL, 3));

        assertEquals(InteractionResult.SUCCESS, player.useEntity(MAIN, slime));
        assertEquals(2, player.getMainHandItem().getCount());
        ItemStack caught = player.getInventory().getItem(0);
        assertTrue(caught.is(ModItems.SLIME_BOWL));
        assertEquals("Wobbles", caught.getHoverName().getString());
        assertTrue(slime.isRemoved());
    }

    @Test
    void captureRulesForHandsCreativeAndWhatPasses() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        player.setItemInHand(MAIN, new ItemStack(Items.BOWL));
        player.useEntity(MAIN, spawn(EntityTypes.MAGMA_CUBE, level, 2, 1, 0));
        assertTrue(player.getMainHandItem().is(ModItems.MAGMA_BOWL), "a single bowl is replaced in the hand");

        player.getAbilities().instabuild = true;
        player.setItemInHand(MAIN, new ItemStack(Items.BOWL));
        // In creative the hand keeps its single bowl and exactly one sulfur bowl is added to the
        // inventory.
        player.useEntity(MAIN, spawn(EntityTypes.SULFUR_CUBE, level, 2, 1, 0));
        assertEquals(1, player.getMainHandItem().getCount(), "creative uses no bowl");
        assertEquals(1, player.getInventory().countItem(ModItems.SULFUR_BOWL));

        player.getAbilities().instabuild = false;
        // Full stone stacks in every slot leave no room; the hand slot is then overwritten with
        // two bowls.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            player.getInventory().setItem(slot, new ItemStack(Items.STONE, 64));
        }
        player.setItemInHand(MAIN, new ItemStack(Items.BOWL, 2));
        player.useEntity(MAIN, spawn(EntityTypes.SLIME, level, 2, 1, 0));
        // With nowhere to put it, the catch is expected as an item entity in the level.
        assertTrue(level.getEntities().stream().anyMatch(entity -> entity instanceof ItemEntity item
                && item.getItem().is(ModItems.SLIME_BOWL)), "a full inventory drops the bowl");

        AbstractCubeMob big = spawn(EntityTypes.SLIME, level, 2, 1, 0);
        // Size 2 is too big to catch, so the slime stays; a pig and a hand holding bread also give
        // PASS.
        big.setSize(2);
        Pig pig = spawn(EntityTypes.PIG, level, 2, 1, 0);
        assertEquals(InteractionResult.PASS, player.useEntity(MAIN, big));
        assertEquals(InteractionResult.PASS, player.useEntity(MAIN, pig));
        player.setItemInHand(MAIN, new ItemStack(Items.BREAD));
        assertEquals(InteractionResult.PASS, player.useEntity(MAIN, spawn(EntityTypes.SLIME, level, 2, 1, 0)));
        assertFalse(big.isRemoved());
    }

    @Test
    void eatingABowlAppliesItsEffectFiresTheEventsAndLeavesABowl() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        player.setItemInHand(MAIN, new ItemStack(ModItems.SLIME_BOWL));

        assertEquals(InteractionResult.CONSUME, player.useItem(MAIN), "edible on a full hunger bar");
        // Thirty-two ticks are enough to finish eating, after which the empty bowl is back in the
        // hand.
        tick(level, 32);
        assertTrue(player.getMainHandItem().is(Items.BOWL));
        // The slime bowl gives 400 ticks of elastic lock and fires both the generic and the
        // slime-specific event, but not the magma one.
        assertEquals(400, player.getEffect(ModEffects.ELASTIC_LOCK).getDuration());
        assertTrue(player.getAdvancements().isDone(id("eat_any_bowl")));
        assertTrue(player.getAdvancements().isDone(id("eat_slime_bowl")));
        assertFalse(player.getAdvancements().isDone(id("eat_magma_bowl")));

        player.getAbilities().instabuild = true;
        player.setItemInHand(MAIN, new ItemStack(ModItems.SULFUR_BOWL));
        player.useItem(MAIN);
        tick(level, 32);
        assertTrue(player.getMainHandItem().is(ModItems.SULFUR_BOWL), "creative keeps the bowl");
        // Sulfur gives 240 ticks of corrosion.
        assertEquals(240, player.getEffect(ModEffects.CORROSION).getDuration());
    }

    @Test
    void sneakPouringLaysAConnectedPuddleAndGivesTheBowlBack() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        player.setShiftKeyDown(true);
        player.setItemInHand(MAIN, new ItemStack(ModItems.MAGMA_BOWL));

        // Clicking the top of floor block (0,0,0) pours into y 1, the layer above.
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(MAIN, clickTop(BlockPos.containing(0, 0, 0))));
        int cells = 0;
        // Scans the 3x3 cells at y 1 around the centre; the centre may hold up to 4 layers and
        // each neighbour up to 3.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-1, 1, -1), new BlockPos(1, 1, 1))) {
            BlockState state = level.getBlockState(pos);
            if (state.is(ModBlocks.MAGMA_GOO)) {
                cells++;
                assertTrue(state.getValue(BlockStateProperties.LAYERS) <= (pos.equals(new BlockPos(0, 1, 0)) ? 4 : 3));
            }
        }
        // Six to eight of the nine cells get goo, so the spread need not reach every cell.
        assertTrue(cells >= 6 && cells <= 8, cells + " cells");
        assertTrue(level.getBlockState(new BlockPos(0, 1, 0)).getValue(BlockStateProperties.LAYERS) >= 3, "centre has 3 or 4");
        assertTrue(player.getMainHandItem().is(Items.BOWL));
        // Magma goo sounds like honey, matching the HONEY_BLOCK sound type it is registered with
        // in ModBlocks, and particles are sent as well.
        assertTrue(level.sounds.stream().anyMatch(sound -> sound.sound() == SoundEvents.HONEY_BLOCK_PLACE));
        assertFalse(level.particles.isEmpty());
    }

    @Test
    void pouringRaisesButNeverLowersAndPassesWhereNothingFits() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        player.setShiftKeyDown(true);
        BlockPos centre = new BlockPos(0, 1, 0);
        // The centre starts at 7 layers and its +x neighbour at 1, to check that pouring never
        // lowers existing goo.
        level.setBlock(centre, ModBlocks.SLIME_GOO.defaultBlockState().setValue(BlockStateProperties.LAYERS, 7), 3);
        level.setBlock(new BlockPos(1, 1, 0), ModBlocks.SLIME_GOO.defaultBlockState().setValue(BlockStateProperties.LAYERS, 1), 3);
        player.setItemInHand(MAIN, new ItemStack(ModItems.SLIME_BOWL));

        assertEquals(InteractionResult.SUCCESS, player.useItemOn(MAIN, clickTop(centre)), "clicking goo's top pours into it");
        // The centre stays at exactly 7, and the neighbour keeps at least its one layer.
        assertEquals(7, level.getBlockState(centre).getValue(BlockStateProperties.LAYERS));
        assertTrue(level.getBlockState(new BlockPos(1, 1, 0)).getValue(BlockStateProperties.LAYERS) >= 1);

        player.setItemInHand(MAIN, new ItemStack(ModItems.SULFUR_BOWL));
        // Clicking the underside of (3,0,3) aims at y -1, over air, where GooBlock.canSurvive
        // fails, so nothing is poured and the bowl is kept.
        BlockHitResult underside = new BlockHitResult(Vec3.ZERO, Direction.DOWN, new BlockPos(3, 0, 3));
        assertEquals(InteractionResult.PASS, player.useItemOn(MAIN, underside), "no goo over air");
        assertTrue(player.getMainHandItem().is(ModItems.SULFUR_BOWL));

        player.setShiftKeyDown(false);
        // Without sneaking, pouring is skipped, so the same right-click can go on to eating.
        assertEquals(InteractionResult.PASS, player.useItemOn(MAIN, clickTop(new BlockPos(3, 0, 3))));
        assertEquals(InteractionResult.CONSUME, player.useItem(MAIN), "without sneaking the use goes on to eating");

        player.setShiftKeyDown(true);
        player.getAbilities().instabuild = true;
        // A creative pour near the floor's corner still places sulfur goo on the block above.
        player.useItemOn(MAIN, clickTop(new BlockPos(-3, 0, -3)));
        assertTrue(level.getBlockState(new BlockPos(-3, 1, -3)).is(ModBlocks.SULFUR_GOO));
        assertTrue(player.getMainHandItem().is(ModItems.SULFUR_BOWL), "creative keeps the bowl");
    }

    @Test
    void gooBlocksHaveEightLayersAndStandOnlyOnSturdyGround() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        BlockState goo = ModBlocks.SULFUR_GOO.defaultBlockState();
        // LAYERS runs from 1 to 8: the default is 1, 8 is accepted and 9 is rejected by setValue.
        assertEquals(1, goo.getValue(BlockStateProperties.LAYERS));
        assertEquals(8, goo.setValue(BlockStateProperties.LAYERS, 8).getValue(BlockStateProperties.LAYERS));
        assertThrows(IllegalArgumentException.class, () -> goo.setValue(BlockStateProperties.LAYERS, 9));

        // The goo's block item places the block on top of the clicked floor like any block item.
        player.setItemInHand(MAIN, new ItemStack(ModBlocks.SLIME_GOO.asItem()));
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(MAIN, clickTop(new BlockPos(2, 0, 2))));
        assertSame(ModBlocks.SLIME_GOO, level.getBlockState(new BlockPos(2, 1, 2)).getBlock());

        assertFalse(goo.canSurvive(level, new BlockPos(9, 1, 9)), "over air");
        // The goo at (2,1,2) has one layer, and canSurvive accepts goo below only when it has all
        // 8.
        assertFalse(goo.canSurvive(level, new BlockPos(2, 2, 2)), "over one layer of goo");
        level.setBlock(new BlockPos(2, 1, 2), ModBlocks.MAGMA_GOO.defaultBlockState().setValue(BlockStateProperties.LAYERS, 8), 3);
        assertTrue(goo.canSurvive(level, new BlockPos(2, 2, 2)), "over a full cell of goo");
        // Water is neither goo nor a sturdy top face, so goo cannot rest on it.
        level.setBlock(new BlockPos(2, 1, 2), Blocks.WATER.defaultBlockState(), 3);
        assertFalse(goo.canSurvive(level, new BlockPos(2, 2, 2)), "over water");
    }
}
