/*
 * Boots the game, then prints the mod's ids in five registries and, for every creative tab, its
 * key, display name and the names of the stacks it shows.
 */
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/**
 * Starts the stand-in game on the client side through the loader, as a player's game would start
 * with the mod installed, and prints what Cube Cuisine registered.
 */
public final class RunCubeCuisine {
    public static void main(String[] args) {
        // Runs before any registry is read, so that the loops below see whatever start-up
        // registered.
        StandInLoader.start();
        print("Items", BuiltInRegistries.ITEM);
        print("Blocks", BuiltInRegistries.BLOCK);
        print("Effects", BuiltInRegistries.MOB_EFFECT);
        print("Recipe serializers", BuiltInRegistries.RECIPE_SERIALIZER);
        print("Triggers", BuiltInRegistries.TRIGGER_TYPES);
        // Tabs are not filtered by namespace the way print filters, so every registered tab is
        // listed with its display items.
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("Creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " (" + tab.getDisplayName().getString() + "):");
            for (ItemStack stack : tab.getDisplayItems()) {
                System.out.println("  " + stack.getHoverName().getString());
            }
        }
    }

    private static <T> void print(String title, Registry<T> registry) {
        System.out.println(title + ":");
        for (T value : registry) {
            Identifier id = registry.getKey(value);
            // Only ids in the cubecuisine namespace are printed; an id with the namespace
            // minecraft is skipped.
            if (id.namespace().equals("cubecuisine")) {
                System.out.println("  " + id);
            }
        }
    }
}
