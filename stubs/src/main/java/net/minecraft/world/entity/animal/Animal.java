// Stand-in for the game's Animal: it eats the food it likes from a player's hand; not the game's code.
package net.minecraft.world.entity.animal;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Animal extends LivingEntity {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public abstract boolean isFood(ItemStack stack);

    public boolean isInLove() {
        return inLove > 0;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isFood(stack) || isInLove()) {
            return InteractionResult.PASS;
        }
        stack.consume(1, player);
        // Never counted down here, so a fed animal stays in love and refuses food; the game lowers
        // it each tick.
        inLove = 600;
        return InteractionResult.SUCCESS;
    }
}
