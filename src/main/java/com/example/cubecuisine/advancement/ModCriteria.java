package com.example.cubecuisine.advancement;

import com.example.cubecuisine.CubeCuisine;
import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * One trigger for all of the mod's advancements: each criterion names the event it waits for, such
 * as "eat_any_bowl", and the code fires events by name.
 */
public final class ModCriteria {
    public static final EventTrigger EVENT = Registry.register(
            BuiltInRegistries.TRIGGER_TYPES,
            Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, "event"),
            new EventTrigger()
    );

    private ModCriteria() {
    }

    /**
     * Empty on purpose: calling it loads the class, which runs the static registration above.
     */
    public static void initialize() {
    }

    public static final class EventTrigger extends SimpleCriterionTrigger<EventTrigger.TriggerInstance> {
        @Override
        public Codec<TriggerInstance> codec() {
            return TriggerInstance.CODEC;
        }

        /**
         * Grants every criterion on this trigger whose condition names this event.
         */
        public void trigger(ServerPlayer player, String event) {
            this.trigger(player, instance -> instance.event().equals(event));
        }

        public record TriggerInstance(String event) implements SimpleCriterionTrigger.SimpleInstance {
            public static final Codec<TriggerInstance> CODEC = Codec.STRING.fieldOf("event")
                    .xmap(TriggerInstance::new, TriggerInstance::event)
                    .codec();

            /** The mod's advancements set no condition on the player. */
            @Override
            public Optional<ContextAwarePredicate> player() {
                return Optional.empty();
            }
        }
    }
}
