// Stand-in for the game's ClientboundExplodePacket; not the game's code.
package net.minecraft.network.protocol.game;

import java.util.Optional;

import net.minecraft.world.phys.Vec3;

public record ClientboundExplodePacket(Vec3 center, Optional<Vec3> playerKnockback) {
}
