// Stand-in for the game's Items: only the items the mod, the example and the tests use; not the game's code.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;

/**
 * Registers only plain items: the sword and helmet get a durability but no attack or armour
 * attributes, unlike the game's, whose tool and armour items carry them.
 */
public final class Items {
    public static final Item BOWL = register("bowl", Item::new, new Item.Properties());
    public static final Item BREAD = register("bread", Item::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(5).saturationModifier(0.6F).build()));
    public static final Item CARROT = register("carrot", Item::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.6F).build()));
    public static final Item STONE = register("stone", properties -> new BlockItem(Blocks.STONE, properties), new Item.Properties());
    public static final Item CAKE = register("cake", properties -> new BlockItem(Blocks.CAKE, properties), new Item.Properties().stacksTo(1));
    public static final Item SPLASH_POTION = register("splash_potion", SplashPotionItem::new, new Item.Properties().stacksTo(1));
    public static final Item IRON_SWORD = register("iron_sword", Item::new, new Item.Properties().durability(250));
    public static final Item IRON_HELMET = register("iron_helmet", Item::new, new Item.Properties().durability(165));

    private Items() {
    }

    private static Item register(String path, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(path));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
