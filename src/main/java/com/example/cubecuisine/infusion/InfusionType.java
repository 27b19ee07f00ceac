/*
 * Defines three infusions. Each links the id that stacks and cakes store to an effect translation
 * suffix and a `BowlEffect`. `fromId` and `fromEffect` map stored ids and effects back to these
 * constants.
 */
package com.example.cubecuisine.infusion;

import com.example.cubecuisine.effect.CubeEffectHandler.BowlEffect;

import java.util.Locale;

public enum InfusionType {
    SLIME("slime", "elastic_lock", BowlEffect.SLIME),
    MAGMA("magma", "overheated", BowlEffect.MAGMA),
    SULFUR("sulfur", "corrosion", BowlEffect.SULFUR);

    private final String id;
    private final String effectId;
    private final BowlEffect effect;

    InfusionType(String id, String effectId, BowlEffect effect) {
        this.id = id;
        this.effectId = effectId;
        this.effect = effect;
    }

    public String id() {
        return id;
    }

    /**
     * For example, MAGMA gives "infusion.cubecuisine.magma", and its effect key is
     * "effect.cubecuisine.overheated".
     */
    public String sourceTranslationKey() {
        return "infusion.cubecuisine." + id;
    }

    public String effectTranslationKey() {
        return "effect.cubecuisine." + effectId;
    }

    public BowlEffect effect() {
        return effect;
    }

    public static InfusionType fromId(String id) {
        if (id == null) {
            return null;
        }
        // Lowercasing with `Locale.ROOT` makes "SLIME" match "slime" no matter what the default
        // locale's casing rules are.
        String normalized = id.toLowerCase(Locale.ROOT);
        for (InfusionType type : values()) {
            if (type.id.equals(normalized)) {
                return type;
            }
        }
        // Unknown ids are treated like a missing id.
        return null;
    }

    public static InfusionType fromEffect(BowlEffect effect) {
        // This is an exhaustive switch over the enum, so a null effect throws
        // `NullPointerException` instead of returning null.
        return switch (effect) {
            case SLIME -> SLIME;
            case MAGMA -> MAGMA;
            case SULFUR -> SULFUR;
        };
    }
}
