/*
 * Turns fall damage taken in goo into a smaller hit and plays a landing sound and particles that
 * match the goo variant. The listener cancels the original fall damage and deals the scaled amount
 * itself through the same damage source. A per-thread flag lets that nested hit pass through
 * unscaled. Contact and the layer-based factor come from GooMovementHandler.
 */
package com.example.cubecuisine.movement;

import com.example.cubecuisine.block.ModBlocks;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.SoundType;

public final class GooFallDamageHandler {
    /**
     * Set only around the nested hurtServer call; being per thread, it marks the re-entry on the
     * thread that made it.
     */
    private static final ThreadLocal<Boolean> REAPPLYING = ThreadLocal.withInitial(() -> false);

    private GooFallDamageHandler() {
    }

    public static void initialize() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (REAPPLYING.get() || !source.is(DamageTypes.FALL)) {
                return true;
            }

            GooMovementHandler.GooContact contact = GooMovementHandler.findContact(entity);
            if (contact == null || !(entity.level() instanceof ServerLevel level)) {
                return true;
            }

            // Example: a 4-layer contact gives 0.92 - 0.07 * 4 = 0.64, so 10 fall damage becomes
            // 6.4.
            float multiplier = GooMovementHandler.fallDamageMultiplier(contact.layers());
            float reducedAmount = amount * multiplier;
            playLandingFeedback(level, entity, contact);

            // The flag must be set before hurtServer fires this listener again, and it is cleared
            // in finally even if that call throws; otherwise later fall damage would pass through
            // unscaled.
            REAPPLYING.set(true);
            try {
                if (reducedAmount > 0.0F) {
                    entity.hurtServer(level, source, reducedAmount);
                }
            } finally {
                REAPPLYING.set(false);
            }
            // Returning false cancels the original damage; the reduced hit, if any, has already
            // landed.
            return false;
        });
    }

    private static void playLandingFeedback(ServerLevel level, LivingEntity entity, GooMovementHandler.GooContact contact) {
        // Magma goo uses the honey block sound; sulfur and any other goo fall through to mud.
        SoundType sound = contact.state().is(ModBlocks.SLIME_GOO)
                ? SoundType.SLIME_BLOCK
                : contact.state().is(ModBlocks.MAGMA_GOO)
                ? SoundType.HONEY_BLOCK
                : SoundType.MUD;
        level.playSound(
                null,
                contact.pos(),
                sound.getFallSound(),
                SoundSource.BLOCKS,
                0.58f,
                sound.getPitch() * 0.94f
        );

        double x = entity.getX();
        double y = contact.pos().getY() + 0.08;
        double z = entity.getZ();
        // Thicker goo spawns more particles: 8 layers gives 12. Flames use half the count with at
        // least 2, so 1 layer gives 5 smoke and 2 flames.
        int count = 4 + contact.layers();
        if (contact.state().is(ModBlocks.SLIME_GOO)) {
            level.sendParticles(ParticleTypes.ITEM_SLIME, x, y, z, count, 0.28, 0.03, 0.28, 0.035);
        } else if (contact.state().is(ModBlocks.MAGMA_GOO)) {
            level.sendParticles(ParticleTypes.SMOKE, x, y, z, count, 0.26, 0.03, 0.26, 0.025);
            level.sendParticles(ParticleTypes.FLAME, x, y, z, Math.max(2, count / 2), 0.20, 0.025, 0.20, 0.012);
        } else if (contact.state().is(ModBlocks.SULFUR_GOO)) {
            level.sendParticles(ParticleTypes.CLOUD, x, y, z, count, 0.28, 0.03, 0.28, 0.025);
        }
    }
}
