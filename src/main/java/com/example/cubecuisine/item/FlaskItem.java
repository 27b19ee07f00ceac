/*
 * Makes a flask throwable by reusing the splash potion item's use logic with the flask held. For
 * creative players the held flask stack is copied first and put back after the throw. The bowl
 * effect passed at construction is exposed through effect().
 */
package com.example.cubecuisine.item;

import com.example.cubecuisine.effect.CubeEffectHandler;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class FlaskItem extends Item {
	private final CubeEffectHandler.BowlEffect effect;

	public FlaskItem(Properties properties, CubeEffectHandler.BowlEffect effect) {
		super(properties);
		this.effect = effect;
	}

	public CubeEffectHandler.BowlEffect effect() {
		return this.effect;
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		if (!player.getAbilities().instabuild) {
			return Items.SPLASH_POTION.use(level, player, hand);
		}

		// The copy is taken before delegating so the throw cannot change what the creative player
		// keeps in hand.
		ItemStack original = player.getItemInHand(hand).copy();
		InteractionResult result = Items.SPLASH_POTION.use(level, player, hand);
		player.setItemInHand(hand, original);
		return result;
	}
}
