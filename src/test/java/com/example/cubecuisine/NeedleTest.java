/*
 * Covers the silver needle, which tests food for an infusion without eating it. It works either by
 * sneaking with the needle in the off hand while using held food or clicking a cake, or by
 * clicking a cake with the needle in the main hand. A found infusion turns it into the
 * contaminated needle, with the infusion name in DETECTED_POISON. The amethyst chime sounds for
 * clean food and poisoned food alike. A water cauldron washes one contaminated needle back per
 * use. The last test fires each advancement event straight through ModCriteria.EVENT.
 */
package com.example.cubecuisine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cubecuisine.advancement.ModCriteria;
import com.example.cubecuisine.component.ModComponents;
import com.example.cubecuisine.effect.ModEffects;
import com.example.cubecuisine.infusion.CakeInfusionData;
import com.example.cubecuisine.infusion.InfusionType;
import com.example.cubecuisine.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

class NeedleTest extends GameTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /**
     * Counts how often the sound appears among the level's recorded sounds, so later checks can
     * prove an action added no extra chime.
     */
    private static long played(Level level, SoundEvent sound) {
        return level.sounds.stream().filter(played -> played.sound() == sound).count();
    }

    @Test
    void needleInTheOffHandFindsThePoisonInHeldFood() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        player.setShiftKeyDown(true);
        player.setItemInHand(MAIN, InfusionTest.infused(new ItemStack(Items.BREAD), "magma"));
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SILVER_NEEDLE));

        assertEquals(InteractionResult.SUCCESS, player.useItem(MAIN));
        ItemStack needle = player.getOffhandItem();
        assertTrue(needle.is(ModItems.CONTAMINATED_SILVER_NEEDLE));
        assertEquals("magma", needle.get(ModComponents.DETECTED_POISON));
        assertEquals(1, played(level, SoundEvents.AMETHYST_BLOCK_CHIME));
        assertTrue(player.getAdvancements().isDone(id("detect_infused_food")));
        // The use returns SUCCESS without starting to eat, so the food stays whole.
        assertFalse(player.isUsingItem(), "the test is not a bite");
    }

    @Test
    void needleTestOfHeldFoodPassesUnlessItIsOwned() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        player.setShiftKeyDown(true);
        player.setItemInHand(MAIN, new ItemStack(Items.BREAD));
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SILVER_NEEDLE));
        assertEquals(InteractionResult.SUCCESS, player.useItem(MAIN));
        // Clean food reports success and still chimes once, but leaves the needle as it is.
        assertTrue(player.getOffhandItem().is(ModItems.SILVER_NEEDLE), "clean food leaves the needle");
        assertEquals(1, played(level, SoundEvents.AMETHYST_BLOCK_CHIME));

        // Using the off hand itself gives PASS, so the test runs only when the food is used from
        // the main hand.
        assertEquals(InteractionResult.PASS, player.useItem(InteractionHand.OFF_HAND), "only the main hand reacts");
        player.setItemInHand(MAIN, new ItemStack(ModItems.SLIME_BOWL));
        // Even while sneaking, a cube bowl is eaten instead of tested.
        assertEquals(InteractionResult.CONSUME, player.useItem(MAIN), "a cube bowl is eaten");
        player.setShiftKeyDown(false);
        player.setItemInHand(MAIN, InfusionTest.infused(new ItemStack(Items.BREAD), "slime"));
        player.getFoodData().setFoodLevel(10);
        assertEquals(InteractionResult.CONSUME, player.useItem(MAIN), "without sneaking it is eaten");
        // The chime count is still 1, so without sneaking the held food was eaten and not tested.
        assertEquals(1, played(level, SoundEvents.AMETHYST_BLOCK_CHIME));
    }

    @Test
    void needleOnAPlacedCakeFindsItsInfusionWithoutABite() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        BlockPos clean = new BlockPos(1, 1, 0);
        BlockPos poisoned = new BlockPos(2, 1, 0);
        level.setBlock(clean, Blocks.CAKE.defaultBlockState(), 3);
        level.setBlock(poisoned, Blocks.CAKE.defaultBlockState(), 3);
        CakeInfusionData.set(level, poisoned, InfusionType.SULFUR);
        player.getFoodData().setFoodLevel(10);
        player.setShiftKeyDown(true);
        player.setItemInHand(MAIN, new ItemStack(ModItems.SILVER_NEEDLE));

        // The clean cake also returns SUCCESS and chimes, leaving the needle unchanged.
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(MAIN, clickTop(clean)));
        assertTrue(player.getMainHandItem().is(ModItems.SILVER_NEEDLE));
        player.useItemOn(MAIN, clickTop(poisoned));
        assertEquals("sulfur", player.getMainHandItem().get(ModComponents.DETECTED_POISON));
        assertEquals(2, played(level, SoundEvents.AMETHYST_BLOCK_CHIME));
        assertTrue(player.getAdvancements().isDone(id("detect_infused_food")));
        assertEquals(0, level.getBlockState(poisoned).getValue(BlockStateProperties.BITES));
        // The player is hungry, yet the cake keeps 0 bites and food stays at 10, so the needle
        // click takes priority over eating.
        assertEquals(10, player.getFoodData().getFoodLevel());
    }

    @Test
    void sneakingWithTheNeedleInTheOffHandTestsACakeWithoutEatingIt() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        BlockPos cake = new BlockPos(1, 1, 0);
        level.setBlock(cake, Blocks.CAKE.defaultBlockState(), 3);
        CakeInfusionData.set(level, cake, InfusionType.SULFUR);
        player.getFoodData().setFoodLevel(10);
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SILVER_NEEDLE));

        // The main-hand click must give PASS without biting, even though the player is hungry.
        // That lets the off-hand use, which the game tries next after a PASS, reach the cake.
        assertEquals(InteractionResult.PASS, player.useItemOn(MAIN, clickTop(cake)));
        assertFalse(player.hasEffect(ModEffects.CORROSION), "no bite, no effect");
        assertFalse(player.getAdvancements().isDone(id("eat_infused_food")));
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(InteractionHand.OFF_HAND, clickTop(cake)));
        assertEquals("sulfur", player.getOffhandItem().get(ModComponents.DETECTED_POISON));
        assertEquals(0, level.getBlockState(cake).getValue(BlockStateProperties.BITES));
    }

    @Test
    void waterCauldronCleansAContaminatedNeedle() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        BlockPos cauldron = new BlockPos(1, 1, 0);
        // The cauldron starts at level 2, and each wash takes one level.
        level.setBlock(cauldron, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 2), 3);
        for (int use = 0; use < 2; use++) {
            ItemStack dirty = new ItemStack(ModItems.CONTAMINATED_SILVER_NEEDLE);
            dirty.set(ModComponents.DETECTED_POISON, "slime");
            player.setItemInHand(MAIN, dirty);

            assertEquals(InteractionResult.SUCCESS, player.useItemOn(MAIN, clickTop(cauldron)));
            // Each wash gives back a plain silver needle with no poison component and plays the
            // bottle fill sound.
            assertTrue(player.getMainHandItem().is(ModItems.SILVER_NEEDLE));
            assertNull(player.getMainHandItem().get(ModComponents.DETECTED_POISON));
        }
        assertTrue(level.getBlockState(cauldron).is(Blocks.CAULDRON), "the last level leaves an empty cauldron");
        assertEquals(2, played(level, SoundEvents.BOTTLE_FILL));
    }

    @Test
    void eachEventTheCodeFiresGrantsItsAdvancement() {
        ServerPlayer player = player(level());
        List<String> events = List.of("eat_any_bowl", "eat_slime_bowl", "eat_magma_bowl", "eat_sulfur_bowl",
                "eat_infused_food", "detect_infused_food", "feed_infused_food");
        // An unknown event grants nothing, and this is checked before any real event fires, so
        // every advancement is still not done.
        ModCriteria.EVENT.trigger(player, "no_such_event");
        events.forEach(event -> assertFalse(player.getAdvancements().isDone(id(event)), event));
        // Each event in turn must grant the advancement of the same name.
        for (String event : events) {
            ModCriteria.EVENT.trigger(player, event);
            assertTrue(player.getAdvancements().isDone(id(event)), event);
        }
    }
}
