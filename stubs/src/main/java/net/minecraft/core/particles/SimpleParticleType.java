// Stand-in for the game's SimpleParticleType: a particle type that is its own options; not the game's code.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
