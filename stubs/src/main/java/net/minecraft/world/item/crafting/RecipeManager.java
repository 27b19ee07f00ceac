// Stand-in for the game's RecipeManager: recipes read from data/<ns>/recipe by the serializer their type names; not the game's code.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.ClassPathResources;
import net.minecraft.world.level.Level;

/**
 * Loads every recipe once, in the constructor. Where the game logs a bad recipe and skips it, an
 * unknown type here throws.
 */
public class RecipeManager {
    private final List<CustomRecipe> recipes = new ArrayList<>();

    public RecipeManager() {
        ClassPathResources.listJson("data", "recipe").forEach((id, json) -> {
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
            if (serializer == null) {
                throw new IllegalStateException("Unknown recipe type in " + id + ": " + json.get("type"));
            }
            recipes.add((CustomRecipe) serializer.codec().decode(json));
        });
    }

    public Optional<CustomRecipe> getRecipeFor(CraftingInput input, Level level) {
        return recipes.stream().filter(recipe -> recipe.matches(input, level)).findFirst();
    }
}
