/*
 * Plain MobEffect carrying only a category and display colour; what each effect does is driven
 * from CubeEffectHandler.
 */
package com.example.cubecuisine.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class CubeMobEffect extends MobEffect {
    public CubeMobEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
