/*
 * When a thrown potion carrying a flask item hits something on the server, applies the flask's
 * effect to each live living entity within four blocks of the projectile. The hook runs at the
 * HEAD of onHit, before the rest of the hit handling, and does nothing on the client.
 */
package com.example.cubecuisine.mixin;

import com.example.cubecuisine.effect.CubeEffectHandler;
import com.example.cubecuisine.item.FlaskItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.AbstractThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractThrownPotion.class)
public abstract class FlaskSplashMixin {
    private static final double CUBECUISINE_SPLASH_RADIUS = 4.0;
    private static final double CUBECUISINE_SPLASH_RADIUS_SQ = CUBECUISINE_SPLASH_RADIUS * CUBECUISINE_SPLASH_RADIUS;

    @Inject(method = "onHit", at = @At("HEAD"))
    private void cubecuisine$applyFlaskEffect(HitResult hitResult, CallbackInfo ci) {
        AbstractThrownPotion self = (AbstractThrownPotion) (Object) this;
        if (!(self.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        ItemStack carriedStack = self.getItem();
        if (!(carriedStack.getItem() instanceof FlaskItem flask)) {
            return;
        }

        // The box is only a coarse query; the distance check below trims its corners to a sphere.
        // For example, an entity 3.5 blocks off along both X and Z is inside the box but about
        // 4.95 away, so it is skipped.
        AABB splashBox = self.getBoundingBox().inflate(CUBECUISINE_SPLASH_RADIUS);
        for (LivingEntity living : serverLevel.getEntitiesOfClass(LivingEntity.class, splashBox, LivingEntity::isAlive)) {
            if (self.distanceToSqr(living) > CUBECUISINE_SPLASH_RADIUS_SQ) {
                continue;
            }
            CubeEffectHandler.applyEffect(living, flask.effect());
        }
    }
}
