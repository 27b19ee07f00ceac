/*
 * Cake infusions are tracked per position for each server level in a persistent data attachment, a
 * map from block-position text to infusion id, so they survive world saves. `get` looks the
 * position up and turns the id back into an `InfusionType`. `set` and `clear` copy the current
 * map, change the copy, and attach an unmodifiable copy in its place.
 */
package com.example.cubecuisine.infusion;

import com.example.cubecuisine.CubeCuisine;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;

public final class CakeInfusionData {

    private CakeInfusionData() {
    }

    /**
     * Both keys and values are plain strings, which is what the attachment's codec saves and
     * loads.
     */
    private static final Codec<Map<String, String>> MAP_CODEC =
            Codec.unboundedMap(Codec.STRING, Codec.STRING);

    /**
     * The initializer gives an empty map, and `persistent` makes the map save with the level
     * through `MAP_CODEC`.
     */
    public static final AttachmentType<Map<String, String>> CAKE_INFUSIONS =
            AttachmentRegistry.create(
                    Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, "cake_infusions"),
                    builder -> builder
                            .initializer(Map::of)
                            .persistent(MAP_CODEC)
            );

    /**
     * Calling this loads the class, which runs the static registration of `CAKE_INFUSIONS`.
     */
    public static void initialize() {
    }

    private static String key(BlockPos pos) {
        // For example, position (10, 64, -3) becomes "10,64,-3".
        return pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }

    public static InfusionType get(ServerLevel level, BlockPos pos) {
        Map<String, String> map = level.getAttachedOrElse(CAKE_INFUSIONS, Map.of());
        // A position with no entry gives null from the map, and `fromId(null)` returns null, so an
        // uninfused cake reads as null.
        return InfusionType.fromId(map.get(key(pos)));
    }

    public static void set(ServerLevel level, BlockPos pos, InfusionType type) {
        Map<String, String> previous = level.getAttachedOrElse(CAKE_INFUSIONS, Map.of());
        // The maps attached here come from `Map.of` or `Map.copyOf`, which cannot be changed, so
        // edits go through a new `HashMap`.
        Map<String, String> updated = new HashMap<>(previous);
        updated.put(key(pos), type.id());
        level.setAttached(CAKE_INFUSIONS, Map.copyOf(updated));
    }

    public static void clear(ServerLevel level, BlockPos pos) {
        Map<String, String> previous = level.getAttachedOrElse(CAKE_INFUSIONS, Map.of());
        String key = key(pos);
        // With no entry to remove, the early return leaves the attachment as it is.
        if (!previous.containsKey(key)) {
            return;
        }

        Map<String, String> updated = new HashMap<>(previous);
        updated.remove(key);
        level.setAttached(CAKE_INFUSIONS, Map.copyOf(updated));
    }
}
