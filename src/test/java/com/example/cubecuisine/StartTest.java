/*
 * Checks that startup registered everything under the mod's ids. This covers both data components,
 * the cake attachment, three effects, goo blocks with their block items, bowls, flasks and
 * needles, the creative tab, the recipe serializer, the trigger and exactly one HUD element. It
 * also checks that each mixin handler was merged into the class it targets. The second test fixes
 * the creative tab's contents and their order.
 */
package com.example.cubecuisine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cubecuisine.advancement.ModCriteria;
import com.example.cubecuisine.item.ModItems;
import com.example.cubecuisine.recipe.InfuseConsumableRecipe;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.AbstractThrownPotion;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ServerExplosion;

import org.junit.jupiter.api.Test;

class StartTest extends GameTest {
    @Test
    void startRegistersTheModAndWeavesEveryMixin() {
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("infusion")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("detected_poison")));
        assertNotNull(AttachmentRegistry.get(id("cake_infusions")));
        for (String effect : List.of("elastic_lock", "overheated", "corrosion")) {
            assertNotNull(BuiltInRegistries.MOB_EFFECT.getValue(id(effect)), effect);
        }
        for (String goo : List.of("slime_goo", "magma_goo", "sulfur_goo")) {
            Item item = BuiltInRegistries.ITEM.getValue(id(goo));
            // The cast fails the test if a goo item is not a BlockItem, and assertSame requires
            // its block to be the same instance as the block registered under that id.
            assertSame(BuiltInRegistries.BLOCK.getValue(id(goo)), ((BlockItem) item).getBlock(), goo);
        }
        for (String item : List.of("slime_bowl", "magma_bowl", "sulfur_bowl", "slime_flask", "magma_flask", "sulfur_flask",
                "silver_needle", "contaminated_silver_needle")) {
            assertNotNull(BuiltInRegistries.ITEM.getValue(id(item)), item);
        }
        assertSame(ModItems.CUBE_CUISINE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("creative_tab")));
        assertSame(InfuseConsumableRecipe.SERIALIZER, BuiltInRegistries.RECIPE_SERIALIZER.getValue(id("infuse_consumable")));
        assertSame(ModCriteria.EVENT, BuiltInRegistries.TRIGGER_TYPES.getValue(id("event")));
        assertEquals(1, HudElementRegistry.elements().size());

        // Each mixin's handler is merged into the game class it targets.
        Map<Class<?>, List<String>> hooks = Map.of(
                LivingEntity.class, List.of("cubecuisine$tickCubeEffects"),
                Entity.class, List.of("cubecuisine$useHoneyStepInsideGoo"),
                Player.class, List.of("cubecuisine$playerKnockback", "cubecuisine$captureInfusedFeed", "cubecuisine$applyInfusionWhenMobEats"),
                ItemStack.class, List.of("cubecuisine$applyInfusionOnConsume"),
                BlockItem.class, List.of("cubecuisine$captureCakeInfusion", "cubecuisine$rememberCakeInfusion"),
                AbstractThrownPotion.class, List.of("cubecuisine$applyFlaskEffect"),
                ServerExplosion.class, List.of("cubecuisine$rememberNoArg", "cubecuisine$absorbNoArg"),
                ClientPacketListener.class, List.of("cubecuisine$ignoreLockedMotion", "cubecuisine$beforeExplosion", "cubecuisine$afterExplosion"));
        // The check matches on the end of the method name, which tolerates any prefix Mixin adds
        // when merging a handler; a miss names both the handler and the class.
        hooks.forEach((target, handlers) -> handlers.forEach(handler -> assertTrue(
                Arrays.stream(target.getDeclaredMethods()).anyMatch(method -> method.getName().endsWith(handler)),
                handler + " woven into " + target.getSimpleName())));
    }

    @Test
    void creativeTabListsEveryModItemButTheContaminatedNeedle() {
        List<Item> items = ModItems.CUBE_CUISINE_TAB.getDisplayItems().stream().map(ItemStack::getItem).toList();
        // Ten items in this exact order: three bowls, three flasks, the silver needle and three
        // goo block items. The contaminated needle is left out.
        assertEquals(List.of(ModItems.SLIME_BOWL, ModItems.MAGMA_BOWL, ModItems.SULFUR_BOWL, ModItems.SLIME_FLASK,
                ModItems.MAGMA_FLASK, ModItems.SULFUR_FLASK, ModItems.SILVER_NEEDLE,
                BuiltInRegistries.ITEM.getValue(id("slime_goo")), BuiltInRegistries.ITEM.getValue(id("magma_goo")),
                BuiltInRegistries.ITEM.getValue(id("sulfur_goo"))), items);
        // Index 7 is the slime goo item, whose display name must come from its block.
        assertEquals("Slime Goo", new ItemStack(items.get(7)).getHoverName().getString(), "named after its block");
    }
}
