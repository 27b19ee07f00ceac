/*
 * After each living entity's own tick, runs the goo variant and goo movement updates on both
 * client and server, then the cube effect tick on the server only.
 */
package com.example.cubecuisine.mixin;

import com.example.cubecuisine.effect.CubeEffectHandler;
import com.example.cubecuisine.movement.GooMovementHandler;
import com.example.cubecuisine.movement.GooVariantHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityCubeEffectTickMixin {
    /**
     * TAIL places these updates after the body of the vanilla tick has run for the entity.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void cubecuisine$tickCubeEffects(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        GooVariantHandler.tick(self);
        GooMovementHandler.tick(self);
        if (self.level() instanceof ServerLevel serverLevel) {
            CubeEffectHandler.tickLivingEntity(serverLevel, self);
        }
    }
}
