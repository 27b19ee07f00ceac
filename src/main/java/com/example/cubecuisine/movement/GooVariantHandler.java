/*
 * Adds per-player behavior for the slime, sulfur and magma goo variants on top of the shared goo
 * contact. For players, tick runs slime tension on both sides, and sulfur breathing and ambient
 * particles on the server only. Moving through slime goo builds tension along the direction of
 * travel. Stepping off launches the player the opposite way and opens a release window, during
 * which GooMovementHandler skips slime drag and re-entering slime tops the push back up. Sulfur
 * goo drains a separate air counter that also drives the sulfur movement slowdown.
 */
package com.example.cubecuisine.movement;

import com.example.cubecuisine.block.ModBlocks;
import com.example.cubecuisine.effect.ModDamageTypes;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class GooVariantHandler {
    /**
     * Keyed weakly by player, so an entry goes once its player object is no longer referenced; the
     * maps are synchronized, as the client and the integrated server tick players at once.
     */
    private static final Map<Player, SlimeTensionState> SLIME_STATES = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Remaining sulfur air per player, present only while the player is in sulfur goo outside
     * creative and spectator.
     */
    private static final Map<Player, Integer> SULFUR_AIR = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Tension below this on leaving slime gives only weak effects, with no push.
     */
    private static final double MIN_SLIME_RELEASE_POWER = 0.035;
    private static final double WATER_RELEASE_MULTIPLIER = 0.40;
    /**
     * Release window bounds in ticks: the exit checks wait for the minimum, and the maximum ends
     * the window regardless.
     */
    private static final int SLIME_RELEASE_MIN_TICKS = 6;
    private static final int SLIME_RELEASE_MAX_TICKS = 34;
    private static final int WATER_SNAP_GRACE_TICKS = 4;
    private static final int DEFAULT_AIR_SUPPLY = 300;

    private GooVariantHandler() {
    }

    public static void tick(LivingEntity living) {
        if (!(living instanceof Player player)) {
            return;
        }

        GooMovementHandler.GooContact contact = GooMovementHandler.findContact(player);
        // Runs on both sides, so the motion changes from releases apply wherever tick is called;
        // only their sounds and particles need the server.
        tickSlimeTension(player, contact);

        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        tickSulfurBreathing(level, player, contact);
        tickAmbientVariantParticles(level, player, contact);
    }

    private static void tickSlimeTension(Player player, GooMovementHandler.GooContact contact) {
        // Created on first use, so every player reaching here has a state for
        // shouldIgnoreSlimeDrag to read.
        SlimeTensionState state = SLIME_STATES.computeIfAbsent(player, ignored -> new SlimeTensionState());
        boolean touchingSlime = contact != null && contact.state().is(ModBlocks.SLIME_GOO);

        // While a release is active no tension builds. The window closes after 6 ticks if the
        // player has re-entered slime and left it again, after 10 ticks if slime was never
        // re-entered and the player is clear of it, or at 34 ticks regardless.
        if (state.releaseActive) {
            state.releaseTicks++;
            if (touchingSlime) {
                state.reenteredSlimeAfterRelease = true;
                preserveSlimeReleaseMomentum(player, state);
            }

            boolean minimumWindowPassed = state.releaseTicks >= SLIME_RELEASE_MIN_TICKS;
            boolean crossedClear = minimumWindowPassed && state.reenteredSlimeAfterRelease && !touchingSlime;
            boolean neverReenteredAndSafe = minimumWindowPassed && !state.reenteredSlimeAfterRelease
                    && !touchingSlime && state.releaseTicks >= 10;
            boolean timedOut = state.releaseTicks >= SLIME_RELEASE_MAX_TICKS;
            if (crossedClear || neverReenteredAndSafe || timedOut) {
                state.endRelease();
            } else {
                // Clearing touchingSlime here means leaving slime during the window fires no
                // second release.
                state.touchingSlime = false;
                state.tension = 0.0;
                state.feedbackStage = 0;
                return;
            }
        }
        if (touchingSlime) {
            state.touchingSlime = true;
            state.lastGooPos = contact.pos();

            Vec3 motion = player.getDeltaMovement();
            double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
            // The heading only updates above a small speed, so standing still keeps the last
            // heading for the release.
            if (horizontalSpeed > 0.012) {
                state.directionX = motion.x / horizontalSpeed;
                state.directionZ = motion.z / horizontalSpeed;
                // Example: speed 0.2 gives 0.023, sprinting adds 0.008 for 0.031, and 4 layers
                // scale that by 0.82 + 0.18 = 1.0.
                double gain = Math.min(0.030, horizontalSpeed * 0.115);
                if (player.isSprinting()) {
                    gain += 0.008;
                }
                gain *= 0.82 + (contact.layers() * 0.045);
                state.tension += gain;
            }

            if (motion.y > 0.075) {
                state.tension += 0.032 + contact.layers() * 0.0025;
            }

            // The cap rises with thickness, from 0.485 at 1 layer to 1.22 at 8.
            double maxTension = 0.38 + contact.layers() * 0.105;
            state.tension = Math.min(state.tension, maxTension);
            tickSlimeChargeFeedback(player, state, maxTension);
            return;
        }

        if (!state.touchingSlime) {
            return;
        }

        // Water on the player, or in the last slime goo block, weakens the release.
        boolean washedAway = player.isInWater()
                || state.lastGooPos != null && player.level().getFluidState(state.lastGooPos).is(FluidTags.WATER);
        releaseSlimeTension(player, state, washedAway);
        // Charge fields are cleared only after the release has read them; the release fields it
        // set stay intact.
        state.resetCharge();
    }

    private static void preserveSlimeReleaseMomentum(Player player, SlimeTensionState state) {
        // Zero carry, as a washed-away release sets, turns this top-up off.
        if (state.releaseCarrySpeed <= 0.0) {
            return;
        }

        Vec3 motion = player.getDeltaMovement();
        // Only speed along the release direction is topped up to the carry speed: carry 0.5 with
        // 0.3 along it adds 0.2. Sideways and vertical motion stay as they are.
        double projected = motion.x * state.releaseDirectionX + motion.z * state.releaseDirectionZ;
        if (projected < state.releaseCarrySpeed) {
            double missing = state.releaseCarrySpeed - projected;
            player.setDeltaMovement(
                    motion.x + state.releaseDirectionX * missing,
                    motion.y,
                    motion.z + state.releaseDirectionZ * missing
            );
            player.hurtMarked = true;
        }
        // The carry target decays 1% for each tick spent in slime during the release.
        state.releaseCarrySpeed *= 0.99;
    }

    public static boolean shouldIgnoreSlimeDrag(LivingEntity living) {
        if (!(living instanceof Player player)) {
            return false;
        }
        SlimeTensionState state = SLIME_STATES.get(player);
        // Uses get rather than computeIfAbsent, so players without state never count as releasing.
        return state != null && state.releaseActive;
    }

    private static void tickSlimeChargeFeedback(Player player, SlimeTensionState state, double maxTension) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        // Charge is tension as a fraction of the cap: tension 0.6 of 0.8 gives 0.75, which is
        // stage 2.
        double charge = maxTension <= 0.0 ? 0.0 : clamp01(state.tension / maxTension);
        int stage = charge >= 0.78 ? 3 : charge >= 0.48 ? 2 : charge >= 0.20 ? 1 : 0;
        // The sound plays only when the stage rises past the highest one already played in this
        // charge, louder and higher at each stage.
        if (stage > state.feedbackStage) {
            level.playSound(
                    null,
                    player.blockPosition(),
                    SoundEvents.SLIME_BLOCK_PLACE,
                    SoundSource.PLAYERS,
                    0.30f + stage * 0.11f,
                    0.82f + stage * 0.19f
            );
            state.feedbackStage = stage;
        }

        if (stage == 0 || level.getGameTime() % 3L != 0L) {
            return;
        }
        level.sendParticles(
                new ItemParticleOption(ParticleTypes.ITEM, ModBlocks.SLIME_GOO.asItem()),
                player.getX(),
                player.getY() + 0.10,
                player.getZ(),
                1 + stage,
                0.17 + stage * 0.035,
                0.035,
                0.17 + stage * 0.035,
                0.018 + stage * 0.009
        );
    }

    private static void releaseSlimeTension(Player player, SlimeTensionState state, boolean washedAway) {
        // Too little tension, spectators and flying players get effects only, with no push and no
        // release window.
        if (state.tension < MIN_SLIME_RELEASE_POWER || player.isSpectator() || player.getAbilities().flying) {
            playWeakSlimeRelease(player, washedAway);
            return;
        }

        double dirX = state.directionX;
        double dirZ = state.directionZ;
        double directionLength = Math.sqrt(dirX * dirX + dirZ * dirZ);
        // No stored heading means the player never moved fast enough on slime, so the look
        // direction is used instead; looking straight up or down drops the charge with no push or
        // effects.
        if (directionLength < 0.001) {
            Vec3 look = player.getLookAngle();
            directionLength = Math.sqrt(look.x * look.x + look.z * look.z);
            if (directionLength < 0.001) {
                return;
            }
            dirX = look.x / directionLength;
            dirZ = look.z / directionLength;
        }

        double releaseMultiplier = washedAway ? WATER_RELEASE_MULTIPLIER : 1.0;
        // Example dry release at tension 0.5: horizontal 0.09 + 0.51 = 0.60 and upward 0.05 + 0.09
        // = 0.14; water scales both by 0.4.
        double horizontalForce = Math.min(1.34, 0.090 + state.tension * 1.020) * releaseMultiplier;
        double upwardForce = Math.min(0.300, 0.050 + state.tension * 0.180) * releaseMultiplier;
        Vec3 current = player.getDeltaMovement();
        // The push goes opposite to the charged heading.
        double releaseDirX = -dirX;
        double releaseDirZ = -dirZ;
        // The horizontal target is at least 0.42, even for weak or washed-away releases.
        double releaseSpeed = Math.max(0.42, horizontalForce);
        double currentProjected = current.x * releaseDirX + current.z * releaseDirZ;
        // Only the shortfall along the push direction is added: moving +X at 0.2 with a 0.60 push
        // gives needed 0.8 and a new X of -0.6.
        double needed = Math.max(0.0, releaseSpeed - currentProjected);
        double newX = current.x + releaseDirX * needed;
        double newZ = current.z + releaseDirZ * needed;
        // Downward motion is dropped before the lift is added, so a release always starts moving
        // upward.
        player.setDeltaMovement(newX, Math.max(current.y, 0.0) + upwardForce, newZ);

        // A washed-away release has no carry and starts its counter at 2, so each of its windows
        // closes two ticks sooner.
        if (washedAway) {
            state.releaseActive = true;
            state.releaseTicks = 2;
            state.reenteredSlimeAfterRelease = false;
            state.releaseDirectionX = releaseDirX;
            state.releaseDirectionZ = releaseDirZ;
            state.releaseCarrySpeed = 0.0;
        } else {
            // Dry carry speed is 96% of the push with a floor of 0.50, so a 0.60 push gives 0.576.
            state.beginRelease(releaseDirX, releaseDirZ, Math.max(0.50, horizontalForce * 0.96));
        }

        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        double x = player.getX();
        double y = player.getY() + 0.12;
        double z = player.getZ();
        // The particle count grows with tension: 0.5 gives 15 + 6 = 21.
        int gooCount = washedAway ? 8 : 15 + (int) Math.round(state.tension * 12.0);
        level.sendParticles(
                new ItemParticleOption(ParticleTypes.ITEM, ModBlocks.SLIME_GOO.asItem()),
                x,
                y,
                z,
                gooCount,
                0.31,
                0.10,
                0.31,
                washedAway ? 0.035 : 0.100
        );
        level.sendParticles(
                ParticleTypes.ITEM_SLIME,
                x,
                y + 0.04,
                z,
                washedAway ? 5 : 9 + (int) Math.round(state.tension * 7.0),
                0.27,
                0.08,
                0.27,
                washedAway ? 0.020 : 0.065
        );

        if (!washedAway && state.lastGooPos != null) {
            double anchorX = state.lastGooPos.getX() + 0.5;
            double anchorY = state.lastGooPos.getY() + 0.18;
            double anchorZ = state.lastGooPos.getZ() + 0.5;
            // Five particles at sixths of the way from the player to the center of the last slime
            // block form a strand back to it.
            for (int i = 1; i <= 5; i++) {
                double t = i / 6.0;
                level.sendParticles(
                        new ItemParticleOption(ParticleTypes.ITEM, ModBlocks.SLIME_GOO.asItem()),
                        x + (anchorX - x) * t,
                        y + (anchorY - y) * t,
                        z + (anchorZ - z) * t,
                        1,
                        0.015,
                        0.015,
                        0.015,
                        0.004
                );
            }
        }
        if (washedAway) {
            level.sendParticles(ParticleTypes.SPLASH, x, y + 0.08, z, 12, 0.32, 0.09, 0.32, 0.045);
        }
        level.playSound(
                null,
                player.blockPosition(),
                SoundEvents.SLIME_BLOCK_FALL,
                SoundSource.PLAYERS,
                washedAway ? 0.50f : 1.00f,
                washedAway ? 1.16f : 1.40f + (float) Math.min(0.28, state.tension * 0.22)
        );
        level.playSound(
                null,
                player.blockPosition(),
                SoundEvents.SLIME_BLOCK_PLACE,
                SoundSource.PLAYERS,
                washedAway ? 0.30f : 0.62f,
                washedAway ? 1.32f : 1.72f
        );
    }

    private static void playWeakSlimeRelease(Player player, boolean washedAway) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        double x = player.getX();
        double y = player.getY() + 0.10;
        double z = player.getZ();
        level.sendParticles(
                new ItemParticleOption(ParticleTypes.ITEM, ModBlocks.SLIME_GOO.asItem()),
                x,
                y,
                z,
                washedAway ? 5 : 4,
                0.18,
                0.04,
                0.18,
                0.022
        );
        if (washedAway) {
            level.sendParticles(ParticleTypes.SPLASH, x, y + 0.05, z, 6, 0.24, 0.06, 0.24, 0.028);
        }
        level.playSound(
                null,
                player.blockPosition(),
                SoundEvents.SLIME_BLOCK_PLACE,
                SoundSource.PLAYERS,
                0.24f,
                washedAway ? 1.30f : 1.05f
        );
    }

    private static void tickSulfurBreathing(ServerLevel level, Player player, GooMovementHandler.GooContact contact) {
        // Leaving sulfur drops the stored air, so the next contact starts from the player's
        // current air supply.
        if (contact == null || !contact.state().is(ModBlocks.SULFUR_GOO)) {
            SULFUR_AIR.remove(player);
            return;
        }

        if (player.getAbilities().instabuild || player.isSpectator()) {
            SULFUR_AIR.remove(player);
            return;
        }

        // While contact lasts, the map holds the running count, not the player's air supply; the
        // first tick starts from the player's air capped at 300.
        int currentAir = SULFUR_AIR.getOrDefault(player, Math.min(DEFAULT_AIR_SUPPLY, player.getAirSupply()));
        Vec3 motion = player.getDeltaMovement();
        double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
        // Drain runs from 5 to 10 per tick: 6 base, plus one each for 3+ layers, 6+ layers, fast
        // or sprinting movement and rising, and minus one for sneaking nearly still. At drain 6,
        // 300 air lasts 50 ticks.
        int drain = 6;
        if (contact.layers() >= 3) {
            drain++;
        }
        if (contact.layers() >= 6) {
            drain++;
        }
        if (player.isSprinting() || horizontalSpeed > 0.095) {
            drain++;
        }
        if (motion.y > 0.075) {
            drain++;
        }
        if (player.isShiftKeyDown() && horizontalSpeed < 0.035) {
            drain = Math.max(5, drain - 1);
        }

        int nextAir = Math.max(0, currentAir - drain);
        SULFUR_AIR.put(player, nextAir);
        player.setAirSupply(nextAir);

        // Once out of air, 1 damage of the sulfur fumes type lands on each game tick divisible by
        // 15.
        if (nextAir <= 0 && level.getGameTime() % 15L == 0L) {
            player.hurtServer(level, damageSource(level, ModDamageTypes.SULFUR_FUMES), 1.0f);
        }
    }

    public static double sulfurMovementMultiplier(LivingEntity living) {
        if (!(living instanceof Player player)) {
            return 1.0;
        }
        int air = SULFUR_AIR.getOrDefault(player, player.getAirSupply());
        // Example: 150 air gives stress 0.5 and a factor of 0.89, and no air gives 0.78; with no
        // map entry the player's own air supply is used.
        double stress = 1.0 - Math.max(0.0, Math.min(1.0, air / (double) DEFAULT_AIR_SUPPLY));
        return 1.0 - stress * 0.22;
    }

    private static void tickAmbientVariantParticles(ServerLevel level, Player player, GooMovementHandler.GooContact contact) {
        // Runs every third game tick; slime and any other goo add no ambient particles here.
        if (contact == null || level.getGameTime() % 3L != 0L) {
            return;
        }

        double x = player.getX();
        double y = player.getY() + 0.18;
        double z = player.getZ();
        if (contact.state().is(ModBlocks.SULFUR_GOO)) {
            int air = SULFUR_AIR.getOrDefault(player, Math.min(DEFAULT_AIR_SUPPLY, player.getAirSupply()));
            // Panic is the used fraction of air: 4 layers at no air gives 3 + 2 + 5 = 10 clouds.
            double panic = 1.0 - Math.max(0.0, Math.min(1.0, air / (double) DEFAULT_AIR_SUPPLY));
            level.sendParticles(
                    ParticleTypes.CLOUD,
                    x,
                    y,
                    z,
                    3 + contact.layers() / 2 + (int) Math.round(panic * 5.0),
                    0.28,
                    0.13,
                    0.28,
                    0.010
            );
            level.sendParticles(
                    new ItemParticleOption(ParticleTypes.ITEM, ModBlocks.SULFUR_GOO.asItem()),
                    x,
                    y - 0.04,
                    z,
                    2 + (int) Math.round(panic * 3.0),
                    0.22,
                    0.05,
                    0.22,
                    0.016
            );
        } else if (contact.state().is(ModBlocks.MAGMA_GOO)) {
            // Magma particles scale with thickness, with flames from 3 layers and goo item
            // particles from 5.
            level.sendParticles(ParticleTypes.SMOKE, x, y, z, 1 + contact.layers() / 3, 0.23, 0.10, 0.23, 0.008);
            if (contact.layers() >= 3) {
                level.sendParticles(ParticleTypes.FLAME, x, y - 0.02, z, 1 + contact.layers() / 5, 0.18, 0.05, 0.18, 0.010);
            }
            if (contact.layers() >= 5) {
                level.sendParticles(
                        new ItemParticleOption(ParticleTypes.ITEM, ModBlocks.MAGMA_GOO.asItem()),
                        x,
                        y - 0.04,
                        z,
                        1,
                        0.16,
                        0.035,
                        0.16,
                        0.014
                );
            }
        }
    }

    private static DamageSource damageSource(ServerLevel level, ResourceKey<DamageType> key) {
        // Resolves the key in the damage type registry and throws if that type is not registered.
        return new DamageSource(level.registryAccess()
                .lookupOrThrow(Registries.DAMAGE_TYPE)
                .get(key.identifier())
                .orElseThrow());
    }

    private static double clamp01(double value) {
        return Math.max(0.0, Math.min(1.0, value));
    }

    /**
     * Per-player slime state in two groups: charge fields cleared by resetCharge and release
     * fields cleared by endRelease.
     */
    private static final class SlimeTensionState {
        /**
         * True while charging on slime; changing from true to not touching is what triggers a
         * release.
         */
        private boolean touchingSlime;
        private int feedbackStage;
        private boolean releaseActive;
        private boolean reenteredSlimeAfterRelease;
        private int releaseTicks;
        private double releaseDirectionX;
        private double releaseDirectionZ;
        /**
         * Speed kept along the release direction when the player re-enters slime; zero turns this
         * off.
         */
        private double releaseCarrySpeed;
        private BlockPos lastGooPos;
        private double tension;
        /**
         * Last unit horizontal heading while on slime, or zero if the player never moved fast
         * enough.
         */
        private double directionX;
        private double directionZ;

        private void beginRelease(double directionX, double directionZ, double carrySpeed) {
            this.releaseActive = true;
            this.reenteredSlimeAfterRelease = false;
            this.releaseTicks = 0;
            this.releaseDirectionX = directionX;
            this.releaseDirectionZ = directionZ;
            this.releaseCarrySpeed = carrySpeed;
        }

        private void endRelease() {
            this.releaseActive = false;
            this.reenteredSlimeAfterRelease = false;
            this.releaseTicks = 0;
            this.releaseDirectionX = 0.0;
            this.releaseDirectionZ = 0.0;
            this.releaseCarrySpeed = 0.0;
        }

        private void resetCharge() {
            this.touchingSlime = false;
            this.feedbackStage = 0;
            this.lastGooPos = null;
            this.tension = 0.0;
            this.directionX = 0.0;
            this.directionZ = 0.0;
        }
    }
}
