// Stand-in for the game's PlayerAdvancements: the criteria a player has been granted; not the game's code.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class PlayerAdvancements {
    private final Map<ServerAdvancementManager.Advancement, Set<String>> granted = new HashMap<>();

    public void award(ServerAdvancementManager.Advancement advancement, String criterion) {
        granted.computeIfAbsent(advancement, ignored -> new HashSet<>()).add(criterion);
    }

    public boolean isDone(Identifier id) {
        return granted.entrySet().stream().anyMatch(entry -> entry.getKey().id().equals(id)
                && entry.getValue().containsAll(entry.getKey().criteria().keySet()));
    }
}
