// Stand-in for the game's ParticleType; not the game's code.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
