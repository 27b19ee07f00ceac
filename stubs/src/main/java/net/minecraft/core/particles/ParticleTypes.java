// Stand-in for the game's ParticleTypes; not the game's code.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * These are plain objects, where the game registers each one in its particle registry.
     */
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>();
    public static final SimpleParticleType ITEM_SLIME = new SimpleParticleType();
    public static final SimpleParticleType SPLASH = new SimpleParticleType();
    public static final SimpleParticleType FLAME = new SimpleParticleType();
    public static final SimpleParticleType SMOKE = new SimpleParticleType();
    public static final SimpleParticleType CLOUD = new SimpleParticleType();

    private ParticleTypes() {
    }
}
