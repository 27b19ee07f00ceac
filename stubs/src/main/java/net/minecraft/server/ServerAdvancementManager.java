// Stand-in for the game's ServerAdvancementManager: advancements read from data/<ns>/advancement, criteria decoded by their trigger; not the game's code.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.triggers.CriterionTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.ClassPathResources;

public class ServerAdvancementManager {
    private final List<Advancement> advancements = new ArrayList<>();

    public ServerAdvancementManager() {
        ClassPathResources.listJson("data", "advancement").forEach((id, json) -> {
            Map<String, Criterion> criteria = new LinkedHashMap<>();
            json.getAsJsonObject("criteria").entrySet().forEach(entry -> {
                String triggerId = entry.getValue().getAsJsonObject().get("trigger").getAsString();
                CriterionTrigger<?> trigger = BuiltInRegistries.TRIGGER_TYPES.getValue(Identifier.parse(triggerId));
                if (trigger == null) {
                    // An unknown trigger here throws and stops all advancements from loading,
                    // whereas the game logs the bad advancement and skips it.
                    throw new IllegalStateException("Unknown trigger " + triggerId + " in advancement " + id);
                }
                criteria.put(entry.getKey(), new Criterion(trigger, trigger.codec().decode(entry.getValue().getAsJsonObject().get("conditions"))));
            });
            advancements.add(new Advancement(id, criteria));
        });
    }

    public List<Advancement> getAllAdvancements() {
        return advancements;
    }

    public record Advancement(Identifier id, Map<String, Criterion> criteria) {
    }

    public record Criterion(CriterionTrigger<?> trigger, Object conditions) {
    }
}
