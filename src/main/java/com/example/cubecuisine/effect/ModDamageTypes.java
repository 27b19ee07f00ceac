/*
 * Builds resource keys for three damage types in the mod's namespace. The keys only name entries,
 * so each type must exist in the damage type registry, because CubeEffectHandler's lookup throws
 * when a key is missing.
 */
package com.example.cubecuisine.effect;

import com.example.cubecuisine.CubeCuisine;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public final class ModDamageTypes {
    public static final ResourceKey<DamageType> OVERHEATED = create("overheated");
    public static final ResourceKey<DamageType> CORROSION = create("corrosion");
    public static final ResourceKey<DamageType> SULFUR_FUMES = create("sulfur_fumes");

    private ModDamageTypes() {
    }

    /**
     * Every key shares the mod namespace and the damage type registry, differing only in path.
     */
    private static ResourceKey<DamageType> create(String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, path));
    }
}
