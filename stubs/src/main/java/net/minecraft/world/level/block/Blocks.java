// Stand-in for the game's Blocks: only the blocks the mod, the example and the tests use; not the game's code.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
    public static final Block AIR = register("air", Block::new, Block.Properties.of().noCollision());
    public static final Block STONE = register("stone", Block::new, Block.Properties.of());
    /**
     * A plain block with no collision, not the game's liquid block; its fluid comes from a check
     * in BlockState.
     */
    public static final Block WATER = register("water", Block::new, Block.Properties.of().noCollision());
    /**
     * Has only the waterlogged property, without the game's slab type.
     */
    public static final Block OAK_SLAB = register("oak_slab", properties -> new Block(properties) {
        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(BlockStateProperties.WATERLOGGED);
        }
    }, Block.Properties.of());
    public static final Block CAKE = register("cake", CakeBlock::new, Block.Properties.of().sound(SoundType.WOOL));
    public static final Block CAULDRON = register("cauldron", Block::new, Block.Properties.of());
    public static final Block WATER_CAULDRON = register("water_cauldron", LayeredCauldronBlock::new, Block.Properties.of());

    private Blocks() {
    }

    private static Block register(String path, Function<Block.Properties, Block> factory, Block.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(path));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
