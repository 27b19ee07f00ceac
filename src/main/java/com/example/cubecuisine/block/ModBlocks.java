/*
 * Registers three goo blocks, each a GooBlock that differs from the others only in its sound,
 * together with a block item under the matching item key. The static fields register on class
 * load, so calling the empty initialize() is what runs them. GooBlock.canSurvive uses isGoo to let
 * goo rest on a full cell of any of the three.
 */
package com.example.cubecuisine.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.references.BlockItemId;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The three goo blocks, each registered with its block item under the ids of ModBlockItemIds.
 */
public final class ModBlocks {
    /**
     * The fields initialize top to bottom, so each block and its item are registered as a pair
     * before the next block is.
     */
    public static final Block SLIME_GOO = register(ModBlockItemIds.SLIME_GOO, SoundType.SLIME_BLOCK);
    public static final Block MAGMA_GOO = register(ModBlockItemIds.MAGMA_GOO, SoundType.HONEY_BLOCK);
    public static final Block SULFUR_GOO = register(ModBlockItemIds.SULFUR_GOO, SoundType.MUD);

    private ModBlocks() {
    }

    public static void initialize() {
    }

    /**
     * True for any layer count of these three blocks and false for every other block, air
     * included.
     */
    public static boolean isGoo(BlockState state) {
        return state.is(SLIME_GOO) || state.is(MAGMA_GOO) || state.is(SULFUR_GOO);
    }

    /**
     * The block is registered first because its BlockItem is built from the registered block. Each
     * setId gets the same key that the entry is registered under.
     */
    private static Block register(BlockItemId id, SoundType sound) {
        Block block = Registry.register(BuiltInRegistries.BLOCK, id.block(),
                new GooBlock(Block.Properties.of().sound(sound).setId(id.block())));
        Registry.register(BuiltInRegistries.ITEM, id.item(),
                new BlockItem(block, new Item.Properties().useBlockDescriptionPrefix().setId(id.item())));
        return block;
    }
}
