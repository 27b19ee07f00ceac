// Stand-in for the game's SimpleCriterionTrigger: grants each loaded criterion on this trigger whose conditions match; not the game's code.
package net.minecraft.advancements.triggers;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    @SuppressWarnings("unchecked")
    protected void trigger(ServerPlayer player, Predicate<T> predicate) {
        for (ServerAdvancementManager.Advancement advancement : player.level().getAdvancements().getAllAdvancements()) {
            advancement.criteria().forEach((name, criterion) -> {
                if (criterion.trigger() == this && ((T) criterion.conditions()).player().isEmpty()
                        && predicate.test((T) criterion.conditions())) {
                    player.getAdvancements().award(advancement, name);
                }
            });
        }
    }

    public interface SimpleInstance {
        /** A condition on the player; the stand-in grants only criteria that set none. */
        Optional<ContextAwarePredicate> player();
    }
}
