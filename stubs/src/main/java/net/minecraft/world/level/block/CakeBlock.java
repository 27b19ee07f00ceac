// Stand-in for the game's CakeBlock: a hungry player takes a bite; not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Keeps a full-cell shape at every bite count and awards no statistic, unlike the game's cake,
 * which shrinks as it is eaten.
 */
public class CakeBlock extends Block {
    public CakeBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.BITES);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!player.canEat(false)) {
            return InteractionResult.PASS;
        }
        player.getFoodData().eat(2, 0.4F);
        int bites = state.getValue(BlockStateProperties.BITES);
        level.setBlock(pos, bites < 6 ? state.setValue(BlockStateProperties.BITES, bites + 1) : Blocks.AIR.defaultBlockState(), 3);
        return InteractionResult.SUCCESS;
    }
}
