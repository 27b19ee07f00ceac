/*
 * Registers three harmful status effects, each with a display colour, in the built-in mob effect
 * registry. It keeps the returned holders, which are the form that getEffect, addEffect and
 * MobEffectInstance take in CubeEffectHandler. Registration runs in the static field initializers,
 * so initialize() must be called at startup to load the class before any effect is applied or
 * queried.
 */
package com.example.cubecuisine.effect;

import com.example.cubecuisine.CubeCuisine;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class ModEffects {
    private ModEffects() {
    }

    public static final Holder<MobEffect> ELASTIC_LOCK = Registry.registerForHolder(
            BuiltInRegistries.MOB_EFFECT,
            Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, "elastic_lock"),
            new CubeMobEffect(MobEffectCategory.HARMFUL, 0x62D94E)
    );

    public static final Holder<MobEffect> OVERHEATED = Registry.registerForHolder(
            BuiltInRegistries.MOB_EFFECT,
            Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, "overheated"),
            new CubeMobEffect(MobEffectCategory.HARMFUL, 0xF05A24)
    );

    public static final Holder<MobEffect> CORROSION = Registry.registerForHolder(
            BuiltInRegistries.MOB_EFFECT,
            Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, "corrosion"),
            new CubeMobEffect(MobEffectCategory.HARMFUL, 0xD7CF37)
    );

    /**
     * Empty on purpose: calling it only triggers the static registrations.
     */
    public static void initialize() {
    }
}
