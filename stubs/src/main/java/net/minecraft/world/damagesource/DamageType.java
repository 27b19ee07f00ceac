// Stand-in for the game's DamageType; not the game's code.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
