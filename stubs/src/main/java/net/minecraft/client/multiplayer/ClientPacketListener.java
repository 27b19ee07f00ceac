// Stand-in for the game's ClientPacketListener: applies motion and explosion packets; not the game's code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundExplodePacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.world.entity.Entity;

public class ClientPacketListener {
    public void handleSetEntityMotion(ClientboundSetEntityMotionPacket packet) {
        Entity entity = Minecraft.getInstance().level.getEntity(packet.id());
        if (entity != null) {
            entity.setDeltaMovement(packet.movement());
        }
    }

    /**
     * Applies only the knockback; the game's handler also plays the explosion sound and particle.
     */
    public void handleExplosion(ClientboundExplodePacket packet) {
        LocalPlayer player = Minecraft.getInstance().player;
        packet.playerKnockback().ifPresent(knockback -> player.setDeltaMovement(player.getDeltaMovement().add(knockback)));
    }
}
