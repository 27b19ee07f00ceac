/*
 * On the client, zeroes the local player's velocity after an explosion packet is handled while
 * Elastic Lock is active. The HEAD hook records the velocity in a field only when the effect is
 * present. The RETURN hook acts only when that field is set and the effect is still present, then
 * resets the field, so each explosion packet is judged on its own.
 */
package com.example.cubecuisine.mixin;

import com.example.cubecuisine.effect.ModEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundExplodePacket;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class ClientExplosionKnockbackMixin {
    /**
     * Non-null only between the two hooks of one handleExplosion call made while the player had
     * Elastic Lock; the RETURN hook tests only that it is non-null, not its value.
     */
    @Unique
    private Vec3 cubecuisine$velocityBeforeExplosion;

    @Inject(method = "handleExplosion(Lnet/minecraft/network/protocol/game/ClientboundExplodePacket;)V", at = @At("HEAD"), require = 0)
    private void cubecuisine$beforeExplosion(ClientboundExplodePacket packet, CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null && player.hasEffect(ModEffects.ELASTIC_LOCK)) {
            cubecuisine$velocityBeforeExplosion = player.getDeltaMovement();
        } else {
            cubecuisine$velocityBeforeExplosion = null;
        }
    }

    @Inject(method = "handleExplosion(Lnet/minecraft/network/protocol/game/ClientboundExplodePacket;)V", at = @At("RETURN"), require = 0)
    private void cubecuisine$afterExplosion(ClientboundExplodePacket packet, CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null && cubecuisine$velocityBeforeExplosion != null && player.hasEffect(ModEffects.ELASTIC_LOCK)) {
            player.setDeltaMovement(Vec3.ZERO);
        }
        cubecuisine$velocityBeforeExplosion = null;
    }
}
