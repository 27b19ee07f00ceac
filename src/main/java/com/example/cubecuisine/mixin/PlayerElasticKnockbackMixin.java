/*
 * Hooks both knockback method names at HEAD, with require = 0 so a missing target does not fail
 * the mixin. Both send their arguments to one shared check, which cancels the vanilla knockback
 * when CubeEffectHandler.absorbLivingKnockback returns true for a server player.
 */
package com.example.cubecuisine.mixin;

import com.example.cubecuisine.effect.CubeEffectHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels knockback on server players whose knockback CubeEffectHandler absorbs
 * for Elastic Lock. Explosion impulses are handled by ServerExplosionMixin.
 */
@Mixin(Player.class)
public abstract class PlayerElasticKnockbackMixin {
    @Inject(method = "knockback(DDD)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void cubecuisine$playerKnockback(double power, double x, double z, CallbackInfo ci) {
        cancelIfElastic(power, x, z, ci);
    }

    @Inject(method = "takeKnockback(DDD)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void cubecuisine$playerTakeKnockback(double power, double x, double z, CallbackInfo ci) {
        cancelIfElastic(power, x, z, ci);
    }

    /**
     * Client-side players are never cancelled here, since only a ServerPlayer reaches
     * absorbLivingKnockback; power and direction are passed on unchanged.
     */
    private void cancelIfElastic(double power, double x, double z, CallbackInfo ci) {
        Player self = (Player) (Object) this;
        if (self instanceof ServerPlayer player && CubeEffectHandler.absorbLivingKnockback(player, power, x, z)) {
            ci.cancel();
        }
    }
}
