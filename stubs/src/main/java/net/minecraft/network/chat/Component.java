// Stand-in for the game's Component: text that is literal or translated from the lang files; not the game's code.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.server.packs.ClassPathResources;

public class Component {
    private static Map<String, String> language;
    private final String text;
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public Component copy() {
        return new Component(text, key, args.clone()).withStyle(style);
    }

    public String getString() {
        if (key == null) {
            return text;
        }
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        // Formatting here goes through String.format, whereas the game's own parser accepts only
        // %s, %n$s and %%, so other specifiers behave differently.
        return String.format(language().getOrDefault(key, key), resolved);
    }

    /**
     * Only the en_us files on the class path are read, and only once, whatever language is
     * selected.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            ClassPathResources.listJson("assets", "lang").forEach((id, json) -> {
                if (id.path().equals("en_us")) {
                    json.entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                }
            });
        }
        return language;
    }
}
