/*
 * Applies and ticks three custom status effects. Elastic Lock stores knockback and damage impulses
 * while it lasts, then releases them as one capped burst of velocity when it ends. Overheated
 * deals periodic damage and removes nearby water, and Corrosion deals periodic damage and wears
 * worn and held items down to a floor. The per-entity Elastic Lock state lives in one weak-keyed
 * map shared by the absorb, damage-hook and tick methods. restoreElasticDamageVelocity does
 * nothing unless beginElasticDamage armed it first, and releases and periodic effects happen only
 * when tickLivingEntity is called each tick.
 */
package com.example.cubecuisine.effect;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public final class CubeEffectHandler {
    /**
     * Durations are seconds times 20 ticks: 400, 300 and 240 ticks.
     */
    public static final int SLIME_DURATION_TICKS = 20 * 20;
    public static final int MAGMA_DURATION_TICKS = 15 * 20;
    public static final int SULFUR_DURATION_TICKS = 12 * 20;

    /**
     * Release cap per multiplier level, so amplifier 1 (multiplier 2) allows up to 24.
     */
    private static final double BASE_MAX_RELEASE_SPEED = 12.0D;
    /**
     * Corrosion stops once an item has a quarter of its max durability left.
     */
    private static final double CORROSION_MIN_REMAINING_FRACTION = 0.25D;

    /**
     * Weak keys let an entity's state be garbage collected once nothing else references the
     * entity, without explicit removal.
     */
    private static final Map<LivingEntity, SlimeMomentumState> SLIME_STATES = new WeakHashMap<>();

    private CubeEffectHandler() {
    }

    public static void initialize() {
    }

    /**
     * Turns the 0-based amplifier into a multiplier of at least 1: amplifier 0 gives 1, amplifier
     * 2 gives 3, and a null effect or negative amplifier gives 1.
     */
    private static int strengthMultiplier(MobEffectInstance effect) {
        return effect == null ? 1 : Math.max(1, effect.getAmplifier() + 1);
    }

    /**
     * Returns true whenever Elastic Lock is present, even if nothing was stored, and false
     * otherwise. The stored direction reverses xd/zd and adds a 0.22 upward part. With xd=1, zd=0,
     * power 0.4 and multiplier 1, it stores length 0.4 pointing along (-1, 0.22, 0) normalized.
     */
    public static boolean absorbLivingKnockback(LivingEntity living, double power, double xd, double zd) {
        MobEffectInstance effect = living.getEffect(ModEffects.ELASTIC_LOCK);
        if (effect == null) {
            return false;
        }

        int multiplier = strengthMultiplier(effect);
        SlimeMomentumState state = SLIME_STATES.computeIfAbsent(living, ignored -> new SlimeMomentumState());
        state.wasActive = true;
        state.highestMultiplier = Math.max(state.highestMultiplier, multiplier);

        // Negative power counts as zero, and power up to 0.0001 stores nothing.
        double strength = Math.max(0.0D, power);
        if (strength > 0.0001D) {
            Vec3 direction = new Vec3(-xd, 0.22D, -zd);
            if (direction.lengthSqr() <= 1.0E-8D) {
                direction = new Vec3(0.0D, 1.0D, 0.0D);
            }

            storeSlimeImpulse(state, direction.normalize().scale(strength * multiplier));
        }

        return true;
    }

    /**
     * Unlike the living-knockback path, the explosion impulse keeps its own direction and is only
     * scaled by the multiplier.
     */
    public static void absorbExplosionKnockback(ServerPlayer player, Vec3 impulse) {
        MobEffectInstance effect = player.getEffect(ModEffects.ELASTIC_LOCK);
        if (effect == null || impulse.lengthSqr() <= 1.0E-8D) {
            return;
        }

        int multiplier = strengthMultiplier(effect);
        SlimeMomentumState state = SLIME_STATES.computeIfAbsent(player, ignored -> new SlimeMomentumState());
        state.wasActive = true;
        state.highestMultiplier = Math.max(state.highestMultiplier, multiplier);
        storeSlimeImpulse(state, impulse.scale(multiplier));
    }

    /**
     * Magnitudes add up, but the direction is replaced by each newer impulse. A 0.5 push east
     * followed by a 0.3 push north stores 0.8 pointing north.
     */
    private static void storeSlimeImpulse(SlimeMomentumState state, Vec3 impulse) {
        double impulseStrength = impulse.length();
        if (impulseStrength <= 0.0001D) {
            return;
        }

        state.storedStrength += impulseStrength;
        state.releaseDirection = impulse.scale(1.0D / impulseStrength);
    }

    /**
     * Snapshots the velocity before the hit so the restore step can isolate what the damage added.
     * It also arms a three-tick freeze, and Math.max keeps a longer remaining window from being
     * shortened.
     */
    public static void beginElasticDamage(LivingEntity living) {
        MobEffectInstance effect = living.getEffect(ModEffects.ELASTIC_LOCK);
        if (effect == null) {
            return;
        }

        SlimeMomentumState state = SLIME_STATES.computeIfAbsent(living, ignored -> new SlimeMomentumState());
        state.wasActive = true;
        state.highestMultiplier = Math.max(state.highestMultiplier, strengthMultiplier(effect));
        state.preDamageVelocity = living.getDeltaMovement();
        state.velocityRestoreTicks = Math.max(state.velocityRestoreTicks, 3);
    }

    /**
     * The post-hit minus pre-hit velocity is the impulse the damage applied. It is scaled, stored,
     * and the entity is then held still instead of being knocked back.
     */
    public static void restoreElasticDamageVelocity(LivingEntity living) {
        MobEffectInstance effect = living.getEffect(ModEffects.ELASTIC_LOCK);
        if (effect == null) {
            return;
        }

        SlimeMomentumState state = SLIME_STATES.get(living);
        if (state == null || state.velocityRestoreTicks <= 0) {
            return;
        }

        int multiplier = strengthMultiplier(effect);
        state.highestMultiplier = Math.max(state.highestMultiplier, multiplier);

        Vec3 postDamageVelocity = living.getDeltaMovement();
        Vec3 directImpulse = postDamageVelocity.subtract(state.preDamageVelocity);
        if (directImpulse.lengthSqr() > 1.0E-8D) {
            storeSlimeImpulse(state, directImpulse.scale(multiplier));
        }

        living.setDeltaMovement(Vec3.ZERO);
        // Marking the entity sends the zeroed velocity to the client.
        living.hurtMarked = true;
    }

    public static void applyBowlEffect(ServerPlayer player, BowlEffect effect) {
        applyEffect(player, effect);
    }

    /**
     * SLIME marks the state active at once, so the release check in tickSlime still runs even if
     * the effect is gone before the next tick. All three effects use amplifier 0 with visible
     * particles and icon.
     */
    public static void applyEffect(LivingEntity living, BowlEffect effect) {
        switch (effect) {
            case SLIME -> {
                SLIME_STATES.computeIfAbsent(living, ignored -> new SlimeMomentumState()).wasActive = true;
                living.addEffect(new MobEffectInstance(ModEffects.ELASTIC_LOCK, SLIME_DURATION_TICKS, 0, false, true, true));
            }
            case MAGMA -> living.addEffect(new MobEffectInstance(ModEffects.OVERHEATED, MAGMA_DURATION_TICKS, 0, false, true, true));
            case SULFUR -> living.addEffect(new MobEffectInstance(ModEffects.CORROSION, SULFUR_DURATION_TICKS, 0, false, true, true));
        }
    }

    /**
     * Order matters only within an entity: slime release first, then magma, then sulfur.
     */
    public static void tickLivingEntity(ServerLevel level, LivingEntity living) {
        tickSlime(living);
        tickMagma(level, living);
        tickSulfur(level, living);
    }

    /**
     * While Elastic Lock is present this keeps the state current and counts down the velocity
     * freeze. On the first tick after the effect ends, it releases once and drops the state, so a
     * later effect starts from zero.
     */
    private static void tickSlime(LivingEntity living) {
        SlimeMomentumState state = SLIME_STATES.get(living);
        MobEffectInstance effect = living.getEffect(ModEffects.ELASTIC_LOCK);
        if (effect != null) {
            if (state == null) {
                state = new SlimeMomentumState();
                SLIME_STATES.put(living, state);
            }
            state.wasActive = true;
            state.highestMultiplier = Math.max(state.highestMultiplier, strengthMultiplier(effect));

            if (state.velocityRestoreTicks > 0) {
                living.setDeltaMovement(Vec3.ZERO);
                living.hurtMarked = true;
                state.velocityRestoreTicks--;
            }
            return;
        }

        if (state == null || !state.wasActive) {
            return;
        }

        // The max(1, …) guard keeps the release cap positive.
        releaseStoredMomentum(living, state.releaseDirection, state.storedStrength, Math.max(1, state.highestMultiplier));
        SLIME_STATES.remove(living);
    }

    /**
     * Speed is the stored total capped at 12 per multiplier level. A stored 30 at multiplier 1
     * releases 12, and it is added to the current velocity rather than replacing it.
     */
    private static void releaseStoredMomentum(LivingEntity living, Vec3 direction, double storedStrength, int multiplier) {
        if (storedStrength <= 0.0001D || direction.lengthSqr() <= 0.0001D) {
            return;
        }

        double releaseSpeed = Math.min(storedStrength, BASE_MAX_RELEASE_SPEED * multiplier);
        Vec3 release = direction.normalize().scale(releaseSpeed);
        living.setDeltaMovement(living.getDeltaMovement().add(release));
        living.hurtMarked = true;
    }

    /**
     * Resolves the key against the level's damage type registry and throws if that type is not
     * registered.
     */
    private static DamageSource damageSource(ServerLevel level, ResourceKey<DamageType> key) {
        return new DamageSource(level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).get(key.identifier()).orElseThrow());
    }

    private static void tickMagma(ServerLevel level, LivingEntity living) {
        MobEffectInstance effect = living.getEffect(ModEffects.OVERHEATED);
        if (effect == null) {
            return;
        }

        int remaining = effect.getDuration();
        int multiplier = strengthMultiplier(effect);

        // Damage lands when the remaining duration is a multiple of 30 ticks, at 1 per multiplier
        // level.
        if (remaining % 30 == 0) {
            living.hurtServer(level, damageSource(level, ModDamageTypes.OVERHEATED), 1.0F * multiplier);
        }

        // Evaporation is attempted every tick, not just on damage ticks.
        boolean evaporatedWater = evaporateWaterAround(level, living);
        boolean rainingOnEntity = level.isRainingAt(BlockPos.containing(living.getX(), living.getY() + 1.0D, living.getZ()));
        // && binds tighter than ||, so particles appear on every tick that water was removed, or
        // every fourth tick while rain falls at head height.
        if (evaporatedWater || rainingOnEntity && remaining % 4 == 0) {
            // Count is capped at 48, so evaporation at multiplier 3 gives 54, trimmed to 48.
            int baseCount = evaporatedWater ? 18 : 4;
            level.sendParticles(
                    ParticleTypes.CLOUD,
                    living.getX(),
                    living.getY() + 1.0D,
                    living.getZ(),
                    Math.min(48, baseCount * multiplier),
                    0.45D,
                    0.65D,
                    0.45D,
                    0.035D
            );
        }
    }

    private static boolean evaporateWaterAround(ServerLevel level, LivingEntity living) {
        BlockPos center = living.blockPosition();
        boolean changedAny = false;

        // Scans a 3×4×3 box, 36 positions, from one block below the feet to two above.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, -1, -1), center.offset(1, 2, 1))) {
            BlockState state = level.getBlockState(pos);
            if (!state.getFluidState().is(FluidTags.WATER)) {
                continue;
            }

            BlockState replacement;
            // Waterlogged blocks keep their block and only lose the water, while any other block
            // whose fluid is water becomes air.
            if (state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED)) {
                replacement = state.setValue(BlockStateProperties.WATERLOGGED, false);
            } else {
                replacement = Blocks.AIR.defaultBlockState();
            }

            // UPDATE_ALL updates neighbours and sends the change to clients.
            if (level.setBlock(pos, replacement, Block.UPDATE_ALL)) {
                changedAny = true;
            }
        }

        return changedAny;
    }

    private static void tickSulfur(ServerLevel level, LivingEntity living) {
        MobEffectInstance effect = living.getEffect(ModEffects.CORROSION);
        if (effect == null) {
            return;
        }

        int remaining = effect.getDuration();
        int multiplier = strengthMultiplier(effect);

        if (remaining % 20 == 0) {
            living.hurtServer(level, damageSource(level, ModDamageTypes.CORROSION), 1.0F * multiplier);
        }

        if (remaining % 4 == 0) {
            corrode(living.getItemBySlot(EquipmentSlot.HEAD), multiplier);
            corrode(living.getItemBySlot(EquipmentSlot.CHEST), multiplier);
            corrode(living.getItemBySlot(EquipmentSlot.LEGS), multiplier);
            corrode(living.getItemBySlot(EquipmentSlot.FEET), multiplier);
            corrode(living.getMainHandItem(), multiplier);
            corrode(living.getOffhandItem(), multiplier);
        }
    }

    /**
     * With maxDamage 250, minimumRemaining is ceil(62.5) = 63, so damage rises by at least 1 per
     * call until it reaches 187 and then stops. An item with maxDamage 1 has a cap of 0 and is
     * never damaged.
     */
    private static void corrode(ItemStack stack, int amount) {
        if (stack.isEmpty() || !stack.isDamageableItem()) {
            return;
        }

        int maxDamage = stack.getMaxDamage();
        // The max(1, …) keeps at least one durability point out of reach even for tiny max values.
        int minimumRemaining = Math.max(1, (int) Math.ceil(maxDamage * CORROSION_MIN_REMAINING_FRACTION));
        int maximumAllowedDamage = maxDamage - minimumRemaining;
        if (stack.getDamageValue() < maximumAllowedDamage) {
            stack.setDamageValue(Math.min(maximumAllowedDamage, stack.getDamageValue() + Math.max(1, amount)));
        }
    }

    /**
     * Selects which effect applyEffect adds.
     */
    public enum BowlEffect {
        SLIME,
        MAGMA,
        SULFUR
    }

    /**
     * releaseDirection is the unit vector of the latest impulse and storedStrength the sum of
     * magnitudes. highestMultiplier is the strongest level seen and sets the release cap, and
     * preDamageVelocity with velocityRestoreTicks drive the post-hit freeze.
     */
    private static final class SlimeMomentumState {
        private Vec3 releaseDirection = Vec3.ZERO;
        private double storedStrength;
        private boolean wasActive;
        private Vec3 preDamageVelocity = Vec3.ZERO;
        private int velocityRestoreTicks;
        private int highestMultiplier = 1;
    }
}
