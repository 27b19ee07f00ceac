/*
 * Carries a cake item's infusion id from the held stack to the cake block it places. The HEAD hook
 * of BlockItem.place records the id in a per-thread slot. The RETURN hook reads and clears that
 * slot, then, on the server after a successful placement, stores or clears infusion data at the
 * clicked position.
 */
package com.example.cubecuisine.mixin;

import com.example.cubecuisine.component.ModComponents;
import com.example.cubecuisine.infusion.CakeInfusionData;
import com.example.cubecuisine.infusion.InfusionType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockItem.class)
public abstract class CakePlacementMixin {
    /**
     * Holds null when the item is not a cake, an empty string for a cake without infusion, or else
     * the infusion id; being a ThreadLocal, each thread sees only its own value.
     */
    @Unique
    private static final ThreadLocal<String> CUBECUISINE$CAKE_INFUSION = new ThreadLocal<>();

    @Inject(method = "place", at = @At("HEAD"))
    private void cubecuisine$captureCakeInfusion(BlockPlaceContext context, CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack stack = context.getItemInHand();
        if (!stack.is(Items.CAKE)) {
            // Removing the value stops an id left from an earlier cake placement from reaching the
            // RETURN hook.
            CUBECUISINE$CAKE_INFUSION.remove();
            return;
        }

        String infusion = stack.get(ModComponents.INFUSION);
        // The empty string marks a plain cake, so the RETURN hook clears old data at that spot
        // instead of skipping it.
        CUBECUISINE$CAKE_INFUSION.set(infusion == null ? "" : infusion);
    }

    @Inject(method = "place", at = @At("RETURN"))
    private void cubecuisine$rememberCakeInfusion(BlockPlaceContext context, CallbackInfoReturnable<InteractionResult> cir) {
        String infusion = CUBECUISINE$CAKE_INFUSION.get();
        CUBECUISINE$CAKE_INFUSION.remove();
        if (infusion == null || !(context.getLevel() instanceof ServerLevel level)) {
            return;
        }

        BlockPos pos = context.getClickedPos();
        // Placement can fail, also when aimed at a cake already standing there. Only act when place
        // succeeded and a cake block actually stands at the position.
        if (!cir.getReturnValue().consumesAction() || !level.getBlockState(pos).is(Blocks.CAKE)) {
            return;
        }

        // An empty id and an id that fromId returns null for both lead to clearing.
        InfusionType type = infusion.isEmpty() ? null : InfusionType.fromId(infusion);
        if (type == null) {
            CakeInfusionData.clear(level, pos);
        } else {
            CakeInfusionData.set(level, pos, type);
        }
    }
}
