/*
 * Holds shared ids for the three goo blocks and their items. Each id is built in the mod's
 * namespace, and a single identifier names both the block and its item.
 */
package com.example.cubecuisine.block;

import com.example.cubecuisine.CubeCuisine;

import net.minecraft.references.BlockItemId;
import net.minecraft.resources.Identifier;

public final class ModBlockItemIds {
    private ModBlockItemIds() {
    }

    public static final BlockItemId SLIME_GOO = create("slime_goo");
    public static final BlockItemId MAGMA_GOO = create("magma_goo");
    public static final BlockItemId SULFUR_GOO = create("sulfur_goo");

    private static BlockItemId create(String path) {
        Identifier id = Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, path);
        return BlockItemId.create(id, id);
    }
}
