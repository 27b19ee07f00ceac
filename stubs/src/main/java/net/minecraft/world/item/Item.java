// Stand-in for the game's Item; not the game's code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item {
    private final Map<DataComponentType<?>, Object> components;
    private final Identifier id;
    private final String descriptionId;

    public Item(Properties properties) {
        this.components = properties.components;
        this.id = properties.id.identifier();
        this.descriptionId = properties.descriptionPrefix + "." + id.namespace() + "." + id.path();
    }

    /** Food starts eating when the player can eat it; any other item does nothing. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        FoodProperties food = stack.get(DataComponents.FOOD);
        // Equippable items are not swapped onto the body here as in the game; anything without a
        // consumable just passes.
        if (!stack.has(DataComponents.CONSUMABLE)) {
            return InteractionResult.PASS;
        }
        if (food != null && !player.canEat(food.canAlwaysEat())) {
            return InteractionResult.FAIL;
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Eating feeds a player and uses up one item, except in creative. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null && livingEntity instanceof Player player) {
            player.getFoodData().eat(food.nutrition(), food.saturation());
        }
        // Only food is applied; the game also runs the consumable's effects, sounds and use
        // statistics.
        if (stack.has(DataComponents.CONSUMABLE)) {
            stack.consume(1, livingEntity);
        }
        return stack;
    }

    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    @Override
    public String toString() {
        return id.toString();
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));
        private ResourceKey<Item> id;
        private String descriptionPrefix = "item";

        public Properties stacksTo(int size) {
            components.put(DataComponents.MAX_STACK_SIZE, size);
            return this;
        }

        public Properties durability(int maxDamage) {
            components.put(DataComponents.MAX_DAMAGE, maxDamage);
            components.put(DataComponents.DAMAGE, 0);
            return stacksTo(1);
        }

        public Properties food(FoodProperties food) {
            components.put(DataComponents.FOOD, food);
            components.put(DataComponents.CONSUMABLE, new Consumable(1.6F));
            return this;
        }

        /** The stand-in's crafting gives no remainders, so this is not kept. */
        public Properties craftRemainder(Item item) {
            return this;
        }

        /** Names the item after the block of the same id, as block items are. */
        public Properties useBlockDescriptionPrefix() {
            this.descriptionPrefix = "block";
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }
    }
}
