// Stand-in for the game's resource and data pack reading: JSON files found on the class path; not the game's code.
package net.minecraft.server.packs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public final class ClassPathResources {
    private ClassPathResources() {
    }

    /** Reads every root/namespace/folder/path.json on the class path, keyed namespace:path. */
    public static Map<Identifier, JsonObject> listJson(String root, String folder) {
        Map<Identifier, JsonObject> found = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(root))) {
                if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            add(found, root, folder, entry.getName(), in);
                        }
                    }
                } else {
                    Path base = Path.of(url.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(base.resolve(root))) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            try (InputStream in = Files.newInputStream(file)) {
                                add(found, root, folder, base.relativize(file).toString().replace('\\', '/'), in);
                            }
                        }
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
        return found;
    }

    private static void add(Map<Identifier, JsonObject> found, String root, String folder, String name, InputStream in) {
        String[] parts = name.split("/", 4);
        if (parts.length == 4 && parts[0].equals(root) && parts[2].equals(folder) && parts[3].endsWith(".json")) {
            String path = parts[3].substring(0, parts[3].length() - ".json".length());
            // If two class path roots hold the same file, the later root replaces the earlier one
            // in the map, whereas the game chooses by pack order.
            found.put(Identifier.fromNamespaceAndPath(parts[1], path),
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }
}
