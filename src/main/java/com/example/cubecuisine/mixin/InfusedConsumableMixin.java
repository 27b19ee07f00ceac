/*
 * When an item stack finishes being used on the server, applies its infusion's effect to the user
 * and, for a server player, fires the eat_infused_food criterion event. The hook sits at the HEAD
 * of finishUsingItem, so it reads the infusion before the rest of that method runs and can change
 * the stack.
 */
package com.example.cubecuisine.mixin;

import com.example.cubecuisine.advancement.ModCriteria;
import com.example.cubecuisine.effect.CubeEffectHandler;
import com.example.cubecuisine.infusion.InfusionHelper;
import com.example.cubecuisine.infusion.InfusionType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class InfusedConsumableMixin {
    @Inject(method = "finishUsingItem", at = @At("HEAD"))
    private void cubecuisine$applyInfusionOnConsume(Level level, LivingEntity living, CallbackInfoReturnable<ItemStack> cir) {
        if (level.isClientSide()) {
            return;
        }

        ItemStack self = (ItemStack) (Object) this;
        InfusionType infusion = InfusionHelper.getInfusion(self);
        // Stacks for which getInfusion returns null are ignored, giving no effect and no
        // criterion.
        if (infusion == null) {
            return;
        }

        CubeEffectHandler.applyEffect(living, infusion.effect());
        if (living instanceof ServerPlayer player) {
            ModCriteria.EVENT.trigger(player, "eat_infused_food");
        }
    }
}
