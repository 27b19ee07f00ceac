/*
 * Registers the infusion recipe's serializer under the mod's namespace with the path
 * infuse_consumable, which recipe data uses to reach it.
 */
package com.example.cubecuisine.recipe;

import com.example.cubecuisine.CubeCuisine;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ModRecipes {
    private ModRecipes() {
    }

    public static void initialize() {
        Registry.register(BuiltInRegistries.RECIPE_SERIALIZER,
                Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, "infuse_consumable"),
                InfuseConsumableRecipe.SERIALIZER);
    }
}
