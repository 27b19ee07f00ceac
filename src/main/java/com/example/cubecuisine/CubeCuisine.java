/*
 * Entry point for the mod: it runs each registry's initialize step in the order listed, then
 * registers a use-entity callback that lets a player scoop a size-1 slime, magma cube or sulfur
 * cube into a bowl. The callback returns PASS for any other held item or entity, so the normal
 * interaction still runs. On the server a captured cube becomes a matching bowl item that keeps
 * the mob's custom name, and the mob is removed.
 */
package com.example.cubecuisine;

import com.example.cubecuisine.advancement.ModCriteria;
import com.example.cubecuisine.block.ModBlocks;
import com.example.cubecuisine.component.ModComponents;
import com.example.cubecuisine.effect.CubeEffectHandler;
import com.example.cubecuisine.effect.ModEffects;
import com.example.cubecuisine.infusion.CakeInfusionData;
import com.example.cubecuisine.infusion.NeedleHandler;
import com.example.cubecuisine.item.ModItems;
import com.example.cubecuisine.movement.GooFallDamageHandler;
import com.example.cubecuisine.recipe.ModRecipes;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.cubemob.AbstractCubeMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class CubeCuisine implements ModInitializer {
    public static final String MOD_ID = "cubecuisine";

    @Override
    public void onInitialize() {
        ModCriteria.initialize();
        ModComponents.initialize();
        CakeInfusionData.initialize();
        ModEffects.initialize();
        ModBlocks.initialize();
        ModItems.initialize();
        ModRecipes.initialize();
        CubeEffectHandler.initialize();
        GooFallDamageHandler.initialize();
        NeedleHandler.initialize();
        registerCubeCapture();
    }

    private static void registerCubeCapture() {
        // The callback fires for every right-click on an entity, so each early PASS hands the
        // interaction back to other handlers and to vanilla behaviour unchanged.
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            ItemStack heldStack = player.getItemInHand(hand);

            if (!heldStack.is(Items.BOWL)) {
                return InteractionResult.PASS;
            }

            // Only the smallest cubes fit into a bowl
            if (!(entity instanceof AbstractCubeMob cube) || cube.getSize() != 1) {
                return InteractionResult.PASS;
            }

            Item capturedItem = capturedItemFor(entity.getType());

            if (capturedItem == null) {
                return InteractionResult.PASS;
            }

            // The client only reports success so the use counts as handled there; the item swap
            // and mob removal happen on the server alone, so they are not done twice.
            if (level.isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            ItemStack capturedStack = new ItemStack(capturedItem);

            // Copying the name lets a named cube keep its name on the bowl item.
            if (entity.getCustomName() != null) {
                capturedStack.set(DataComponents.CUSTOM_NAME, entity.getCustomName().copy());
            }

            // In creative mode the held bowl is not used up; the captured bowl is simply added.
            if (player.getAbilities().instabuild) {
                giveOrDrop(player, capturedStack);
            } else {
                replaceOneItem(player, hand, heldStack, capturedStack);
            }

            // discard removes the mob outright instead of killing it, so the cube leaves nothing
            // behind besides the bowl item.
            entity.discard();
            return InteractionResult.SUCCESS;
        });
    }

    /**
     * Any cube type not listed here returns null, and the capture callback then passes.
     */
    private static Item capturedItemFor(EntityType<?> entityType) {
        if (entityType == EntityTypes.SLIME) {
            return ModItems.SLIME_BOWL;
        }

        if (entityType == EntityTypes.MAGMA_CUBE) {
            return ModItems.MAGMA_BOWL;
        }

        if (entityType == EntityTypes.SULFUR_CUBE) {
            return ModItems.SULFUR_BOWL;
        }

        return null;
    }

    /**
     * Uses up one input item and puts the output where it fits best. With one bowl in hand, the
     * stack empties and the output takes that hand slot directly. With three bowls, two stay in
     * hand and the output goes to the inventory or the ground.
     */
    public static void replaceOneItem(Player player, InteractionHand hand, ItemStack input, ItemStack output) {
        input.shrink(1);

        if (input.isEmpty()) {
            player.setItemInHand(hand, output);
        } else {
            giveOrDrop(player, output);
        }
    }

    /**
     * If the inventory reports that the stack could not be added, it is dropped at the player
     * instead, so the item is never silently lost.
     */
    public static void giveOrDrop(Player player, ItemStack stack) {
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }
}
