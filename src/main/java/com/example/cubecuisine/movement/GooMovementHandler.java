/*
 * Finds the goo layer block an entity stands in, slows the entity's motion there and gives the
 * fall-damage factor for landings in goo. findContact samples five points at foot level and
 * returns the thickest goo whose top the feet reach, or null. tick uses that contact to damp
 * vertical and horizontal motion. It defers to GooVariantHandler for the slime release skip and
 * the sulfur slowdown. fallDamageMultiplier maps the layer count to a damage factor.
 */
package com.example.cubecuisine.movement;

import com.example.cubecuisine.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class GooMovementHandler {
    private static final double HORIZONTAL_MULTIPLIER = 0.58;
    private static final double UPWARD_MULTIPLIER = 0.70;
    private static final double SLIME_HORIZONTAL_MULTIPLIER = 0.70;
    private static final double SLIME_UPWARD_MULTIPLIER = 0.88;
    private static final double THIN_FALL_MULTIPLIER = 0.72;
    private static final double THICK_FALL_MULTIPLIER = 0.43;
    private static final double MAX_DOWNWARD_SINK_SPEED = -0.62;

    private GooMovementHandler() {
    }

    public static void tick(LivingEntity living) {
        GooContact contact = findContact(living);
        if (contact == null) {
            return;
        }

        // During an active slime release, slime goo applies no drag, so the launched player keeps
        // full speed across it.
        if (contact.state().is(ModBlocks.SLIME_GOO) && GooVariantHandler.shouldIgnoreSlimeDrag(living)) {
            return;
        }

        Vec3 motion = living.getDeltaMovement();
        boolean slime = contact.state().is(ModBlocks.SLIME_GOO);
        double y = motion.y;
        if (y > 0.0) {
            y *= slime ? SLIME_UPWARD_MULTIPLIER : UPWARD_MULTIPLIER;
        } else if (y < 0.0) {
            // Thicker goo slows the fall more; the sink speed is capped.
            double thickness = contact.layers() / 8.0;
            // Example: 4 layers gives thickness 0.5 and factor 0.575, so -0.8 becomes -0.46; at 8
            // layers -1.5 becomes -0.645, which the cap then raises to -0.62.
            double fallMultiplier = lerp(THIN_FALL_MULTIPLIER, THICK_FALL_MULTIPLIER, thickness);
            y *= fallMultiplier;
            y = Math.max(y, MAX_DOWNWARD_SINK_SPEED);
        }

        double horizontalMultiplier = slime ? SLIME_HORIZONTAL_MULTIPLIER : HORIZONTAL_MULTIPLIER;
        if (contact.state().is(ModBlocks.SULFUR_GOO)) {
            // The sulfur factor runs from 1.0 at full air down to 0.78 at none.
            horizontalMultiplier *= GooVariantHandler.sulfurMovementMultiplier(living);
        }

        living.setDeltaMovement(motion.x * horizontalMultiplier, y, motion.z * horizontalMultiplier);
    }

    public static GooContact findContact(LivingEntity living) {
        AABB box = living.getBoundingBox();
        // Just above the box bottom, so the block holding the feet is the one sampled.
        double feetY = box.minY + 0.025;
        // Corner samples sit 20% of the box width inside its edges, kept within 0.02 to 0.22; a
        // 0.6-wide box gives 0.12.
        double inset = Math.min(0.22, Math.max(0.02, (box.maxX - box.minX) * 0.20));
        double[][] samples = {
                {(box.minX + box.maxX) * 0.5, (box.minZ + box.maxZ) * 0.5},
                {box.minX + inset, box.minZ + inset},
                {box.maxX - inset, box.minZ + inset},
                {box.minX + inset, box.maxZ - inset},
                {box.maxX - inset, box.maxZ - inset}
        };

        GooContact best = null;
        for (double[] sample : samples) {
            BlockPos pos = BlockPos.containing(sample[0], feetY, sample[1]);
            BlockState state = living.level().getBlockState(pos);
            if (!ModBlocks.isGoo(state) || !state.hasProperty(BlockStateProperties.LAYERS)) {
                continue;
            }

            int layers = state.getValue(BlockStateProperties.LAYERS);
            double visibleTop = pos.getY() + (layers / 8.0);
            // Feet more than 0.035 above the layer's visible top do not count: 2 layers at y 64
            // reach 64.25, so a box bottom at 64.3 is skipped.
            if (box.minY > visibleTop + 0.035) {
                continue;
            }

            // The thickest goo wins; on a tie the earlier sample is kept, starting with the
            // center.
            if (best == null || layers > best.layers()) {
                best = new GooContact(pos, state, layers);
            }
        }
        return best;
    }

    public static float fallDamageMultiplier(int layers) {
        int clampedLayers = Math.max(1, Math.min(8, layers));
        // Layers are clamped to 1..8, giving 0.85 at 1 layer down to 0.36 at 8; 0 or negative
        // layers behave like 1.
        return Math.max(0.36f, 0.92f - 0.07f * clampedLayers);
    }

    private static double lerp(double start, double end, double amount) {
        // The blend amount is clamped to 0..1, so the result never leaves the start..end range.
        return start + (end - start) * Math.max(0.0, Math.min(1.0, amount));
    }

    public record GooContact(BlockPos pos, BlockState state, int layers) {
    }
}
