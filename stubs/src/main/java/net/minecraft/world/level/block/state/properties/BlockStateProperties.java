// Stand-in for the game's BlockStateProperties; not the game's code.
package net.minecraft.world.level.block.state.properties;

/**
 * Holds only four of the game's many block state properties.
 */
public final class BlockStateProperties {
    public static final IntegerProperty LAYERS = IntegerProperty.create("layers", 1, 8);
    public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged");
    public static final IntegerProperty LEVEL_CAULDRON = IntegerProperty.create("level", 1, 3);
    public static final IntegerProperty BITES = IntegerProperty.create("bites", 0, 6);

    private BlockStateProperties() {
    }
}
