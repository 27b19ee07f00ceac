// Stand-in for the game's CriterionTrigger: decodes the conditions of the criteria that name it; not the game's code.
package net.minecraft.advancements.triggers;

import com.mojang.serialization.Codec;

public interface CriterionTrigger<T> {
    Codec<T> codec();
}
