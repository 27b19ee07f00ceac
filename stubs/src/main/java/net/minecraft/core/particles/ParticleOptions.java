// Stand-in for the game's ParticleOptions; not the game's code.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
