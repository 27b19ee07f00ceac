/*
 * Registers two string-valued item data components, "infusion" and "detected_poison", in the
 * built-in data component registry under the mod's namespace. Both are persistent, so Codec.STRING
 * saves their values with the item stack. Registration runs in the static field initializers, so
 * calling the empty initialize() at startup loads the class and registers both before either is
 * used.
 */
package com.example.cubecuisine.component;

import com.example.cubecuisine.CubeCuisine;
import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ModComponents {
    private ModComponents() {
    }
    public static final DataComponentType<String> INFUSION = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, "infusion"),
            DataComponentType.<String>builder().persistent(Codec.STRING).build()
    );

    public static final DataComponentType<String> DETECTED_POISON = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, "detected_poison"),
            DataComponentType.<String>builder().persistent(Codec.STRING).build()
    );

    /**
     * Empty on purpose: calling it only forces class initialization, which runs the registrations
     * above.
     */
    public static void initialize() {
    }
}
