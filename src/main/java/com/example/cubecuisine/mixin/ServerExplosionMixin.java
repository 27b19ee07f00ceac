/*
 * Hooks both hurtEntities signatures, each with require = 0, using a HEAD step that saves locked
 * players' velocities and a TAIL step that absorbs their explosion impulse and restores those
 * velocities. The map field carries state from HEAD to TAIL of the same call and is set back to
 * null afterwards, so a TAIL with no matching HEAD does nothing. For each saved player,
 * CubeEffectHandler.beginElasticDamage is called at HEAD and restoreElasticDamageVelocity at TAIL,
 * pairing the two around vanilla damage.
 */
package com.example.cubecuisine.mixin;

import com.example.cubecuisine.effect.CubeEffectHandler;
import com.example.cubecuisine.effect.ModEffects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ServerExplosion;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Elastic Lock absorbs explosion velocity instead of moving the player, and
 * restores the velocity the player had before the explosion. The hit-player
 * map is zeroed only for locked players.
 */
@Mixin(ServerExplosion.class)
public abstract class ServerExplosionMixin {
    /**
     * Null outside a hurtEntities call; between HEAD and TAIL it maps each locked player in reach
     * to the velocity they had before damage.
     */
    @Unique
    private Map<ServerPlayer, Vec3> cubecuisine$lockedVelocityBeforeExplosion;

    @Inject(method = "hurtEntities()V", at = @At("HEAD"), require = 0)
    private void cubecuisine$rememberNoArg(CallbackInfo ci) {
        cubecuisine$rememberLockedVelocities();
    }

    @Inject(method = "hurtEntities()V", at = @At("TAIL"), require = 0)
    private void cubecuisine$absorbNoArg(CallbackInfo ci) {
        cubecuisine$finishExplosion();
    }

    @Inject(method = "hurtEntities(Ljava/util/List;)V", at = @At("HEAD"), require = 0)
    private void cubecuisine$rememberList(List<BlockPos> blocks, CallbackInfo ci) {
        cubecuisine$rememberLockedVelocities();
    }

    @Inject(method = "hurtEntities(Ljava/util/List;)V", at = @At("TAIL"), require = 0)
    private void cubecuisine$absorbList(List<BlockPos> blocks, CallbackInfo ci) {
        cubecuisine$finishExplosion();
    }

    @Unique
    private void cubecuisine$rememberLockedVelocities() {
        Map<ServerPlayer, Vec3> saved = new HashMap<>();
        ServerExplosion explosion = (ServerExplosion) (Object) this;
        // Covers the locked players within twice the radius, where vanilla hurts entities. The
        // damage hook begins before vanilla applies damage.
        double reach = explosion.radius() * 2.0;
        // Players are filtered by effect and by squared distance. For example, radius 4 gives a
        // reach of 8, so a player 7 blocks from the center (49 <= 64) is saved, and one 9 blocks
        // away (81) is not.
        for (ServerPlayer player : explosion.level().getPlayers(p -> p.hasEffect(ModEffects.ELASTIC_LOCK)
                && p.position().distanceToSqr(explosion.center()) <= reach * reach)) {
            saved.put(player, player.getDeltaMovement());
            CubeEffectHandler.beginElasticDamage(player);
        }
        cubecuisine$lockedVelocityBeforeExplosion = saved;
    }

    @Unique
    private void cubecuisine$finishExplosion() {
        if (cubecuisine$lockedVelocityBeforeExplosion == null) {
            return;
        }

        ServerExplosion explosion = (ServerExplosion) (Object) this;
        Map<Player, Vec3> hitPlayers = explosion.getHitPlayers();
        for (Map.Entry<ServerPlayer, Vec3> savedEntry : cubecuisine$lockedVelocityBeforeExplosion.entrySet()) {
            ServerPlayer player = savedEntry.getKey();
            // A player who lost the effect during damage is skipped and keeps whatever velocity
            // and impulse vanilla gave.
            if (!player.hasEffect(ModEffects.ELASTIC_LOCK)) {
                continue;
            }

            Vec3 explosionImpulse = hitPlayers.get(player);
            // An impulse with squared length at or below 1.0E-8 counts as no push and is left in
            // the map untouched.
            if (explosionImpulse != null && explosionImpulse.lengthSqr() > 1.0E-8) {
                CubeEffectHandler.absorbExplosionKnockback(player, explosionImpulse);
                hitPlayers.put(player, Vec3.ZERO);
            }
            // Velocity is restored whether or not an impulse was absorbed; hurtMarked flags the
            // player so the changed velocity is sent to the client.
            player.setDeltaMovement(savedEntry.getValue());
            player.hurtMarked = true;
            CubeEffectHandler.restoreElasticDamageVelocity(player);
        }
        cubecuisine$lockedVelocityBeforeExplosion = null;
    }
}
