/*
 * Turns the local player's contact with three kinds of goo into HUD overlays and, for magma,
 * camera drift. tick reads the player's contact each call and raises or decays a set of 0..1
 * levels held in static fields. It then derives yaw and pitch offsets from those levels and game
 * time, and occasionally adds a random jolt. render only reads those fields, draws nothing until
 * some level passes 0.001, and animates by wall-clock milliseconds. A missing player or level
 * clears every field.
 */
package com.example.cubecuisine.client;

import com.example.cubecuisine.block.ModBlocks;
import com.example.cubecuisine.movement.GooMovementHandler;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.minecraft.world.phys.Vec3;

public final class GooScreenEffects {
    /**
     * Builds up while moving through slime and drains 0.20 per tick outside it; kept in 0..1 by
     * clamp01.
     */
    private static float slimeStrain;
    /**
     * Flash strength set when the player leaves slime carrying strain. It falls 0.13 per tick, so
     * a 0.75 pulse is gone in about six ticks.
     */
    private static float slimeSnapPulse;
    private static float magmaExposure;
    private static float sulfurExposure;
    private static float sulfurBreathStress;
    private static float magmaMiragePulse;
    /**
     * Game-time tick at or after which the next random magma jolt may fire. At 0 after reset, the
     * first jolt fires as soon as exposure is severe enough.
     */
    private static long nextMagmaKickTick;
    /**
     * Offsets applied on the previous tick. Only the difference from these is added to rotation,
     * so the player's own mouse movement is never overwritten.
     */
    private static float previousMagmaYawOffset;
    private static float previousMagmaPitchOffset;
    /**
     * Slime contact on the previous tick, used to detect the tick the player leaves slime.
     */
    private static boolean wasInSlime;

    private GooScreenEffects() {
    }

    /**
     * Contact is looked up once per call and matched against the three goo blocks. With no contact
     * all three flags are false and every level decays. The aim drift runs last because it reads
     * the freshly updated magma exposure.
     */
    public static void tick(Minecraft minecraft) {
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.level == null) {
            reset();
            return;
        }

        GooMovementHandler.GooContact contact = GooMovementHandler.findContact(player);
        boolean inSlime = contact != null && contact.state().is(ModBlocks.SLIME_GOO);
        boolean inMagma = contact != null && contact.state().is(ModBlocks.MAGMA_GOO);
        boolean inSulfur = contact != null && contact.state().is(ModBlocks.SULFUR_GOO);

        tickSlimeVisual(player, contact, inSlime);
        tickMagmaExposure(player, contact, inMagma);
        tickSulfurExposure(player, contact, inSulfur);
        applyMagmaAimDrift(player);
    }

    /**
     * Effort mixes horizontal speed with sprint and upward-motion bonuses. For example, speed 0.1
     * gives 0.65, and sprinting adds 0.2 for 0.85. At 8 layers depthAccent is 1.0, so strain grows
     * by 0.007 + 0.85 × 0.030 = 0.0325 per tick; at 4 layers the accent is 0.86.
     */
    private static void tickSlimeVisual(LocalPlayer player, GooMovementHandler.GooContact contact, boolean inSlime) {
        if (inSlime) {
            Vec3 motion = player.getDeltaMovement();
            double horizontalSpeed = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
            float effort = clamp01((float) (horizontalSpeed * 6.5)
                    + (player.isSprinting() ? 0.20F : 0.0F)
                    + (motion.y > 0.075 ? 0.34F : 0.0F));
            float depthAccent = 0.72F + contact.layers() / 8.0F * 0.28F;
            slimeStrain = clamp01(slimeStrain + (0.007F + effort * 0.030F) * depthAccent);
        } else {
            // The snap only fires on the first tick out of slime and only if strain exceeds 0.05.
            // Strain 0.6 gives a pulse of 0.75, and max keeps a larger pulse that is still fading.
            if (wasInSlime && slimeStrain > 0.05F) {
                slimeSnapPulse = Math.max(slimeSnapPulse, Math.min(1.0F, slimeStrain * 1.25F));
            }
            slimeStrain = clamp01(slimeStrain - 0.20F);
        }

        // Decay runs on the same call that sets the pulse, so a fresh 0.75 is stored as 0.62.
        slimeSnapPulse = clamp01(slimeSnapPulse - 0.13F);
        wasInSlime = inSlime;
    }

    /**
     * At 8 layers exposure rises 0.034 per tick, about 30 ticks from 0 to 1. Dry recovery at 0.045
     * takes about 23 ticks, and water or rain at 0.15 takes about 7.
     */
    private static void tickMagmaExposure(LocalPlayer player, GooMovementHandler.GooContact contact, boolean inMagma) {
        if (inMagma) {
            float layerBoost = contact.layers() / 8.0F;
            magmaExposure = clamp01(magmaExposure + 0.022F + layerBoost * 0.012F);
        } else {
            float recovery = player.isInWaterOrRain() ? 0.15F : 0.045F;
            magmaExposure = clamp01(magmaExposure - recovery);
        }
    }

    private static void tickSulfurExposure(LocalPlayer player, GooMovementHandler.GooContact contact, boolean inSulfur) {
        if (inSulfur) {
            float layerBoost = contact.layers() / 8.0F;
            sulfurExposure = clamp01(sulfurExposure + 0.030F + layerBoost * 0.014F);
            // Air supply 150 gives stress 0.5. Max means stress only climbs while in sulfur and
            // holds its worst value until the player leaves.
            float airStress = 1.0F - clamp01(player.getAirSupply() / 300.0F);
            sulfurBreathStress = Math.max(sulfurBreathStress, airStress);
        } else {
            float recovery = player.isInWaterOrRain() ? 0.18F : 0.050F;
            sulfurExposure = clamp01(sulfurExposure - recovery);
            sulfurBreathStress = clamp01(sulfurBreathStress - (player.isInWaterOrRain() ? 0.20F : 0.075F));
        }
    }

    private static void applyMagmaAimDrift(LocalPlayer player) {
        // Drift begins once exposure passes 0.08, while the extra wobble and surges need 0.40. For
        // example, exposure 0.70 gives severe = smoothStep of t = 0.5, which is 0.5.
        float active = smoothStep(0.08F, 1.0F, magmaExposure);
        float severe = smoothStep(0.40F, 1.0F, magmaExposure);
        float focusMultiplier = player.isUsingItem() ? 1.42F : 1.08F;
        long gameTime = player.level().getGameTime();

        double time = gameTime;
        // The nested sine varies the surge rhythm. Subtracting 0.66 and flooring at 0 leaves only
        // the crests, so surges come in short bursts of at most 0.34 × 2.10 ≈ 0.71 times severe.
        float surgeWave = (float) Math.max(0.0, Math.sin(time * 0.63 + Math.sin(time * 0.11) * 1.70) - 0.66);
        float surge = severe * surgeWave * 2.10F;
        // Both targets are sums of sines at unrelated frequencies driven by game time, so the sway
        // repeats slowly. Using an item multiplies them by 1.42 instead of 1.08.
        float targetYawOffset = focusMultiplier * ((active * (
                (float) Math.sin(time * 0.43) * 1.22F
                        + (float) Math.sin(time * 0.17 + 1.7) * 0.58F
        )) + severe * (float) Math.sin(time * 0.91 + 0.4) * 0.64F
                + surge * (float) Math.sin(time * 1.73) * 0.90F);
        float targetPitchOffset = focusMultiplier * ((active * (
                (float) Math.sin(time * 0.37 + 0.8) * 0.70F
                        + (float) Math.sin(time * 0.15) * 0.36F
        )) + severe * (float) Math.sin(time * 0.79 + 1.1) * 0.47F
                + surge * (float) Math.cos(time * 1.49) * 0.64F);

        // Only the change since last tick is applied, so the player's own aim is kept
        float yawDelta = targetYawOffset - previousMagmaYawOffset;
        float pitchDelta = targetPitchOffset - previousMagmaPitchOffset;
        // Tiny deltas are skipped so a drift near zero does not rewrite rotation every tick.
        if (Math.abs(yawDelta) > 0.0001F) {
            player.setYRot(player.getYRot() + yawDelta);
        }
        if (Math.abs(pitchDelta) > 0.0001F) {
            // Pitch is clamped to the vertical range so drift cannot flip the view past straight
            // up or down.
            player.setXRot(Mth.clamp(player.getXRot() + pitchDelta, -90.0F, 90.0F));
        }

        previousMagmaYawOffset = targetYawOffset;
        previousMagmaPitchOffset = targetPitchOffset;

        // A jolt needs severe above 0.10 and an elapsed cooldown. Jolts are not recorded in the
        // previous offsets, so the next drift delta does not undo them and they remain as a
        // lasting aim shift.
        if (severe > 0.10F && gameTime >= nextMagmaKickTick) {
            ThreadLocalRandom random = ThreadLocalRandom.current();
            // At severe 1.0 kickScale is 6.45, so yaw jumps between 1.25 and 7.70 degrees either
            // way. Pitch varies by up to ±2.8 degrees.
            float kickScale = 2.20F + severe * 4.25F;
            float yawKick = (random.nextBoolean() ? 1.0F : -1.0F) * (1.25F + random.nextFloat() * kickScale);
            float pitchKick = (random.nextFloat() - 0.5F) * (1.80F + severe * 3.80F);
            if (player.isUsingItem()) {
                yawKick *= 1.35F;
                pitchKick *= 1.28F;
            }
            player.setYRot(player.getYRot() + yawKick);
            player.setXRot(Mth.clamp(player.getXRot() + pitchKick, -90.0F, 90.0F));
            magmaMiragePulse = 1.0F;
            // nextLong(21) yields 0 to 20, so jolts are spaced 14 to 34 ticks apart.
            nextMagmaKickTick = gameTime + 14L + random.nextLong(21L);
        }

        // Set to 1.0 by a jolt and reduced here in the same call, so it stores 0.89 and fades in
        // about nine more ticks.
        magmaMiragePulse = clamp01(magmaMiragePulse - 0.11F);
    }

    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        // This returns early when every level is at or below 0.001, which skips the window lookup
        // on idle frames.
        if (slimeStrain <= 0.001F && slimeSnapPulse <= 0.001F && magmaExposure <= 0.001F
                && magmaMiragePulse <= 0.001F && sulfurExposure <= 0.001F && sulfurBreathStress <= 0.001F) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        int width = minecraft.getWindow().getGuiScaledWidth();
        int height = minecraft.getWindow().getGuiScaledHeight();

        if (slimeStrain > 0.001F || slimeSnapPulse > 0.001F) {
            renderSlimeStrain(graphics, width, height);
        }
        if (magmaExposure > 0.001F || magmaMiragePulse > 0.001F) {
            renderMagmaHeat(graphics, width, height);
        }
        if (sulfurExposure > 0.001F || sulfurBreathStress > 0.001F) {
            renderSulfurContamination(graphics, width, height);
        }
    }

    /**
     * Animation uses wall-clock seconds rather than game ticks, so the streaks keep moving
     * smoothly between ticks.
     */
    private static void renderSlimeStrain(GuiGraphicsExtractor graphics, int width, int height) {
        float strength = smoothStep(0.06F, 1.0F, slimeStrain);
        float snap = smoothStep(0.02F, 1.0F, slimeSnapPulse);
        double time = Util.getMillis() / 1000.0;

        if (strength > 0.001F) {
            int alpha = (int) (34.0F * strength);
            // Six streaks grow inward from both sides near the bottom. On a 320×240 scaled screen
            // maxReach is 40, baseY is 210 and the rows sit 2 pixels apart.
            int maxReach = Math.max(10, width / 8);
            int baseY = height - Math.max(8, height / 8);
            for (int i = 0; i < 6; i++) {
                double wave = 0.5 + 0.5 * Math.sin(time * 2.2 + i * 1.37);
                int reach = (int) ((0.35 + wave * 0.65) * maxReach * strength);
                int y = baseY + i * Math.max(2, height / 90);
                int thickness = 1 + (i % 2);
                graphics.fill(0, y, reach, y + thickness, argb(alpha, 78, 210, 94));
                graphics.fill(width - reach, y, width, y + thickness, argb(alpha, 92, 224, 106));
            }

            int bottom = Math.max(2, (int) (height * 0.025F * strength));
            graphics.fill(0, height - bottom, width, height, argb((int) (26.0F * strength), 58, 170, 72));
        }

        if (snap > 0.001F) {
            // The flash frame is at least 2 pixels thick and scales with the smaller screen side,
            // so it stays even on wide windows.
            int edge = Math.max(2, (int) (Math.min(width, height) * 0.018F * snap));
            int alpha = (int) (70.0F * snap);
            graphics.fill(0, 0, width, edge, argb(alpha, 176, 255, 187));
            graphics.fill(0, height - edge, width, height, argb(alpha, 128, 245, 145));
            graphics.fill(0, 0, edge, height, argb(alpha, 150, 250, 164));
            graphics.fill(width - edge, 0, width, height, argb(alpha, 150, 250, 164));
        }
    }

    /**
     * The mirage pulse keeps these layers visible for a moment after a jolt even when exposure is
     * low, through the 0.82 factor in severe and the pulse terms in the alphas.
     */
    private static void renderMagmaHeat(GuiGraphicsExtractor graphics, int width, int height) {
        float strength = smoothStep(0.04F, 1.0F, magmaExposure);
        float severe = Math.max(smoothStep(0.40F, 1.0F, magmaExposure), magmaMiragePulse * 0.82F);
        double time = Util.getMillis() / 1000.0;

        graphics.fill(0, 0, width, height, argb((int) (14.0F * strength + 18.0F * magmaMiragePulse), 255, 86, 24));

        int bottomGlow = Math.max(3, (int) (height * (0.035F + 0.090F * severe)));
        graphics.fill(0, height - bottomGlow, width, height, argb((int) (34.0F * strength + 28.0F * severe), 255, 67, 14));

        int bandHeight = Math.max(1, height / 120);
        for (int i = 0; i < 11; i++) {
            double phase = time * (1.55 + i * 0.055) + i * 1.09;
            // (i+1)/12 spaces the eleven bands evenly while leaving the very top and bottom rows
            // free.
            int baseY = (i + 1) * height / 12;
            int wobbleY = (int) Math.round(Math.sin(phase * 0.73) * (2.0 + 7.0 * strength));
            // The clamp keeps the wobbled band fully on screen.
            int y = Mth.clamp(baseY + wobbleY, 0, Math.max(0, height - bandHeight));
            int shift = (int) Math.round(Math.sin(phase) * (3.0 + 11.0 * severe));
            // A positive shift pushes the band right and a negative shift pushes it left. The
            // insets never go below zero, and the right bound keeps the band at least one pixel
            // wide.
            int insetLeft = Math.max(0, 2 + shift);
            int insetRight = Math.max(0, 2 - shift);
            int alpha = (int) ((10.0F + 18.0F * severe + 14.0F * magmaMiragePulse) * Math.max(strength, magmaMiragePulse));
            graphics.fill(insetLeft, y, Math.max(insetLeft + 1, width - insetRight), y + bandHeight,
                    argb(alpha, 255, 154, 66));
        }

        int edge = Math.max(3, (int) (height * 0.045F * strength));
        graphics.fill(0, 0, width, edge, argb((int) (22.0F * strength), 255, 90, 24));

        // Two offset crosshair copies circle the screen centre on different frequencies, and their
        // swing widens with severity and the pulse.
        if (severe > 0.02F) {
            int centerX = width / 2;
            int centerY = height / 2;
            int offsetX1 = (int) Math.round(Math.sin(time * 4.2) * (3.0 + severe * 6.5 + magmaMiragePulse * 8.0));
            int offsetY1 = (int) Math.round(Math.cos(time * 3.6) * (2.0 + severe * 4.5 + magmaMiragePulse * 5.0));
            int offsetX2 = (int) Math.round(Math.sin(time * 3.1 + 1.8) * (3.0 + severe * 7.5 + magmaMiragePulse * 9.0));
            int offsetY2 = (int) Math.round(Math.cos(time * 4.7 + 0.5) * (2.0 + severe * 4.5 + magmaMiragePulse * 5.0));
            drawCrosshairGhost(graphics, centerX + offsetX1, centerY + offsetY1, argb((int) (48.0F * severe), 255, 166, 82));
            drawCrosshairGhost(graphics, centerX + offsetX2, centerY + offsetY2, argb((int) (32.0F * severe), 255, 102, 35));
        }

        if (magmaMiragePulse > 0.001F) {
            int pulseAlpha = (int) (45.0F * magmaMiragePulse);
            int pulseBand = Math.max(1, height / 80);
            // The two pulse lines spread above and below the centre as the pulse rises and are
            // clamped to stay on screen.
            int y1 = Mth.clamp(height / 2 - (int) (height * 0.10F * magmaMiragePulse), 0, height - pulseBand);
            int y2 = Mth.clamp(height / 2 + (int) (height * 0.13F * magmaMiragePulse), 0, height - pulseBand);
            graphics.fill(0, y1, width, y1 + pulseBand, argb(pulseAlpha, 255, 192, 104));
            graphics.fill(0, y2, width, y2 + pulseBand, argb((int) (pulseAlpha * 0.70F), 255, 106, 35));
        }
    }

    /**
     * Draws a 7×1 horizontal bar and a 1×7 vertical bar crossing at (x, y).
     */
    private static void drawCrosshairGhost(GuiGraphicsExtractor graphics, int x, int y, int color) {
        graphics.fill(x - 3, y, x + 4, y + 1, color);
        graphics.fill(x, y - 3, x + 1, y + 4, color);
    }

    private static void renderSulfurContamination(GuiGraphicsExtractor graphics, int width, int height) {
        // Either exposure or breath stress alone is enough to tint the screen, whichever gives
        // more.
        float strength = Math.max(smoothStep(0.02F, 1.0F, sulfurExposure), smoothStep(0.06F, 1.0F, sulfurBreathStress));
        float severe = smoothStep(0.46F, 1.0F, Math.max(sulfurExposure, sulfurBreathStress));
        double time = Util.getMillis() / 1000.0;

        graphics.fill(0, 0, width, height, argb((int) (16.0F * strength), 164, 145, 30));

        int maxHorizontal = Math.max(8, width / 6);
        int maxVertical = Math.max(8, height / 5);
        // Each border thickness breathes slightly around its own base fraction. The bottom border
        // is the thickest at 0.92 and the top the thinnest at 0.58.
        int left = (int) (maxHorizontal * strength * (0.78 + Math.sin(time * 0.61) * 0.06));
        int right = (int) (maxHorizontal * strength * (0.72 + Math.sin(time * 0.55 + 1.3) * 0.07));
        int top = (int) (maxVertical * strength * (0.58 + Math.sin(time * 0.42 + 2.0) * 0.06));
        int bottom = (int) (maxVertical * strength * (0.92 + Math.sin(time * 0.49 + 0.4) * 0.06));

        int edgeAlpha = (int) (94.0F * strength);
        graphics.fill(0, 0, left, height, argb(edgeAlpha, 174, 151, 26));
        graphics.fill(width - right, 0, width, height, argb(edgeAlpha, 168, 146, 24));
        graphics.fill(0, 0, width, top, argb((int) (edgeAlpha * 0.76F), 192, 168, 38));
        graphics.fill(0, height - bottom, width, height, argb(edgeAlpha, 136, 115, 18));

        for (int i = 0; i < 20; i++) {
            double phase = i * 2.17;
            int fleckW = 2 + (i % 5) * 2;
            int fleckH = 2 + ((i + 2) % 4) * 2;
            double inward = 0.022 + (i % 6) * (0.020 + severe * 0.018);
            // Even-indexed flecks hug the left edge and odd ones hug the right. Severity pushes
            // the later flecks further inward.
            int x = (i % 2 == 0)
                    ? (int) (inward * width)
                    : width - (int) (inward * width) - fleckW;
            // (i×19) mod 88 scatters the flecks down the screen, so i = 5 gives 7 and lands at 12%
            // of the height.
            int y = (int) ((0.05 + ((i * 19) % 88) / 100.0) * height + Math.sin(time * 0.74 + phase) * (2.0 + severe * 4.0));
            y = Mth.clamp(y, 0, Math.max(0, height - fleckH));
            int alphaPulse = (int) ((45.0 + 26.0 * (0.5 + 0.5 * Math.sin(time * 1.20 + phase))) * strength);
            graphics.fill(x, y, x + fleckW, y + fleckH, argb(alphaPulse, 210, 186, 43));
        }

        for (int i = 0; i < 6; i++) {
            double phase = time * (0.22 + i * 0.017) + i * 0.31;
            int x = (int) ((0.08 + i * 0.155) * width);
            int dripW = 2 + (i % 3);
            int dripLength = (int) ((6 + (i % 4) * 5) * strength * (0.55 + severe * 0.85));
            // The fractional part of phase sweeps each drip from the top down through a third of
            // the screen and then wraps it back to the top.
            int y = (int) ((phase - Math.floor(phase)) * Math.max(1, height / 3));
            graphics.fill(x, y, x + dripW, y + dripLength, argb((int) (48.0F * strength), 190, 166, 32));
        }

        // Severe contamination adds a darkening that throbs at 3 radians per second, plus heavier
        // side and top bars.
        if (severe > 0.001F) {
            float breathPulse = 0.72F + 0.28F * (float) (0.5 + 0.5 * Math.sin(time * 3.0));
            int darkAlpha = (int) (48.0F * severe * breathPulse);
            int severeSide = Math.max(2, (int) (width * 0.035F * severe));
            int severeTop = Math.max(2, (int) (height * 0.025F * severe));
            graphics.fill(0, 0, width, height, argb(darkAlpha, 68, 61, 14));
            graphics.fill(0, 0, severeSide, height, argb((int) (55.0F * severe), 62, 55, 10));
            graphics.fill(width - severeSide, 0, width, height, argb((int) (55.0F * severe), 62, 55, 10));
            graphics.fill(0, 0, width, severeTop, argb((int) (42.0F * severe), 78, 69, 12));
        }
    }

    /**
     * Alpha is clamped, so 300 becomes 255 and a negative value becomes 0. Colour channels are
     * masked to their low 8 bits.
     */
    private static int argb(int alpha, int red, int green, int blue) {
        int a = Mth.clamp(alpha, 0, 255);
        return (a << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
    }

    /**
     * This is Hermite smoothing of the clamped position between the edges. With edges 0.4 and 1.0,
     * a value of 0.55 gives t = 0.25 and a result of 0.15625.
     */
    private static float smoothStep(float edge0, float edge1, float value) {
        float t = clamp01((value - edge0) / (edge1 - edge0));
        return t * t * (3.0F - 2.0F * t);
    }

    private static float clamp01(float value) {
        return Mth.clamp(value, 0.0F, 1.0F);
    }

    /**
     * Clears every level, offset and timer so nothing is left over when no player or level is
     * present.
     */
    private static void reset() {
        slimeStrain = 0.0F;
        slimeSnapPulse = 0.0F;
        magmaExposure = 0.0F;
        magmaMiragePulse = 0.0F;
        nextMagmaKickTick = 0L;
        sulfurExposure = 0.0F;
        sulfurBreathStress = 0.0F;
        previousMagmaYawOffset = 0.0F;
        previousMagmaPitchOffset = 0.0F;
        wasInSlime = false;
    }
}
