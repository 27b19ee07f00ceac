package com.example.cubecuisine.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A layer of cube goo, 1 to 8 layers high; the layers are its visible height in eighths.
 */
public class GooBlock extends Block {
    public GooBlock(Properties properties) {
        super(properties);
        this.registerDefaultState(this.defaultBlockState().setValue(BlockStateProperties.LAYERS, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.LAYERS);
    }

    /**
     * As high as its layers, two pixels each; entities stand on this top, inside the goo's cell.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Block.box(0, 0, 0, 16, state.getValue(BlockStateProperties.LAYERS) * 2, 16);
    }

    /**
     * Goo rests on a sturdy top face, or on goo that fills its whole cell; never over air.
     */
    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        if (ModBlocks.isGoo(below)) {
            return below.getValue(BlockStateProperties.LAYERS) == 8;
        }
        return below.isFaceSturdy(level, pos.below(), Direction.UP);
    }
}
