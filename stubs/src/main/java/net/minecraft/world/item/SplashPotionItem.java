// Stand-in for the game's SplashPotionItem: throws a copy of one item; not the game's code.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.level.Level;

/**
 * Throws the potion without the throw sound and use statistic that the game's item adds.
 */
public class SplashPotionItem extends Item {
    public SplashPotionItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            ThrownSplashPotion potion = new ThrownSplashPotion(level, player, stack.copyWithCount(1));
            potion.shootFromRotation(player.getXRot() - 20.0F, player.getYRot(), 0.5F);
            level.addFreshEntity(potion);
        }
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
