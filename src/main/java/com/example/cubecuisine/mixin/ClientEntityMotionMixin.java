/*
 * On the client, drops entity-motion packets aimed at the local player while Elastic Lock has more
 * than one tick left, so velocity sent by the server does not move the player.
 */
package com.example.cubecuisine.mixin;

import com.example.cubecuisine.effect.ModEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class ClientEntityMotionMixin {
    @Inject(method = "handleSetEntityMotion(Lnet/minecraft/network/protocol/game/ClientboundSetEntityMotionPacket;)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void cubecuisine$ignoreLockedMotion(ClientboundSetEntityMotionPacket packet, CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Packets for other entities, or ones arriving while no local player exists, pass through
        // unchanged.
        if (player == null || packet.id() != player.getId()) {
            return;
        }

        MobEffectInstance lock = player.getEffect(ModEffects.ELASTIC_LOCK);
        // With a duration of 1 or less the packet is applied, so motion updates resume on the
        // effect's last tick.
        if (lock != null && lock.getDuration() > 1) {
            ci.cancel();
        }
    }
}
