// Stand-in for the game's ClientboundSetEntityMotionPacket; not the game's code.
package net.minecraft.network.protocol.game;

import net.minecraft.world.phys.Vec3;

public record ClientboundSetEntityMotionPacket(int id, Vec3 movement) {
}
