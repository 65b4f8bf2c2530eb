// Stand-in for the game's Language: the en_us translations of every lang file on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static Language instance;

    private final Map<String, String> translations = new HashMap<>();

    private Language() {
        for (Map.Entry<String, Path> file : ResourceManager.find("assets", ".json").entrySet()) {
            // Only en_us files are read here, whatever language is chosen; the game's client loads
            // the chosen language's files on top of en_us.
            if (!file.getKey().endsWith("/lang/en_us.json")) continue;
            try (Reader reader = Files.newBufferedReader(file.getValue())) {
                JsonParser.parseReader(reader).getAsJsonObject().asMap()
                        .forEach((key, value) -> translations.put(key, value.getAsString()));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file.getKey(), e);
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
