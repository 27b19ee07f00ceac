/*
 * Registers the mod's bowls, flasks and needles under the mod namespace when the class loads, and
 * builds a creative tab listing them with the goo block items. Every item passes through register,
 * which attaches the registry key to its properties before the item is built. The tab is created
 * along with the fields but only enters the registry when initialize() is called. This means
 * initialize has to run during mod setup, after the item and goo block fields it lists are
 * available.
 */
package com.example.cubecuisine.item;

import com.example.cubecuisine.CubeCuisine;
import com.example.cubecuisine.block.ModBlocks;
import com.example.cubecuisine.effect.CubeEffectHandler;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ModItems {
	private ModItems() {
	}

	/**
	 * Zero nutrition and saturation make eating worth nothing as food. alwaysEdible lets a full
	 * player still eat, so finishUsingItem and its effect always get a chance to run.
	 */
	private static final FoodProperties CUBE_FOOD = new FoodProperties.Builder().nutrition(0).saturationModifier(0.0F).alwaysEdible().build();

	/**
	 * Bowls stack to 1 and leave an empty bowl behind in crafting, matching what finishUsingItem
	 * and the pour return.
	 */
	public static final Item SLIME_BOWL = register(
		"slime_bowl",
		properties -> new CapturedCubeBowlItem(properties, CapturedCubeBowlItem.CubeKind.SLIME),
		new Item.Properties()
			.stacksTo(1)
			.craftRemainder(Items.BOWL)
			.food(CUBE_FOOD)
	);

	public static final Item MAGMA_BOWL = register(
		"magma_bowl",
		properties -> new CapturedCubeBowlItem(properties, CapturedCubeBowlItem.CubeKind.MAGMA),
		new Item.Properties()
			.stacksTo(1)
			.craftRemainder(Items.BOWL)
			.food(CUBE_FOOD)
	);

	public static final Item SULFUR_BOWL = register(
		"sulfur_bowl",
		properties -> new CapturedCubeBowlItem(properties, CapturedCubeBowlItem.CubeKind.SULFUR),
		new Item.Properties()
			.stacksTo(1)
			.craftRemainder(Items.BOWL)
			.food(CUBE_FOOD)
	);

	/**
	 * Flasks have no food component, so they are only thrown through FlaskItem's use, not eaten.
	 */
	public static final Item SLIME_FLASK = register(
		"slime_flask",
		properties -> new FlaskItem(properties, CubeEffectHandler.BowlEffect.SLIME),
		new Item.Properties().stacksTo(16)
	);
	public static final Item MAGMA_FLASK = register(
		"magma_flask",
		properties -> new FlaskItem(properties, CubeEffectHandler.BowlEffect.MAGMA),
		new Item.Properties().stacksTo(16)
	);
	public static final Item SULFUR_FLASK = register(
		"sulfur_flask",
		properties -> new FlaskItem(properties, CubeEffectHandler.BowlEffect.SULFUR),
		new Item.Properties().stacksTo(16)
	);

	public static final Item SILVER_NEEDLE = register(
		"silver_needle",
		Item::new,
		new Item.Properties().stacksTo(1)
	);
	public static final Item CONTAMINATED_SILVER_NEEDLE = register(
		"contaminated_silver_needle",
		Item::new,
		new Item.Properties().stacksTo(1)
	);

	public static final ResourceKey<CreativeModeTab> CUBE_CUISINE_TAB_KEY = ResourceKey.create(
		BuiltInRegistries.CREATIVE_MODE_TAB.key(),
		Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, "creative_tab")
	);

	/**
	 * The icon is supplied lazily. Entries appear in the tab in the order they are accepted.
	 */
	public static final CreativeModeTab CUBE_CUISINE_TAB = FabricCreativeModeTab.builder()
		.icon(() -> new ItemStack(SLIME_BOWL))
		.title(Component.translatable("creativeTab.cubecuisine"))
		.displayItems((params, output) -> {
			output.accept(SLIME_BOWL);
			output.accept(MAGMA_BOWL);
			output.accept(SULFUR_BOWL);
			output.accept(SLIME_FLASK);
			output.accept(MAGMA_FLASK);
			output.accept(SULFUR_FLASK);
			output.accept(SILVER_NEEDLE);
			output.accept(ModBlocks.SLIME_GOO.asItem());
			output.accept(ModBlocks.MAGMA_GOO.asItem());
			output.accept(ModBlocks.SULFUR_GOO.asItem());
		})
		.build();

	/**
	 * Registers only the tab; the items were already registered by their field initializers when
	 * this class loaded.
	 */
	public static void initialize() {
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, CUBE_CUISINE_TAB_KEY, CUBE_CUISINE_TAB);
	}

	private static Item register(String path, Function<Item.Properties, Item> factory, Item.Properties properties) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, path));
		// setId runs before the factory so the item is built from properties that already carry
		// its key. The same key is then used to register it, so the id and registry entry match.
		Item item = factory.apply(properties.setId(key));
		Registry.register(BuiltInRegistries.ITEM, key, item);
		return item;
	}
}
