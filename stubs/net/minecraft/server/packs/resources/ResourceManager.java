// Stand-in for the game's ResourceManager: reads the resources on the classpath, where the mod's jar puts them.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    /**
     * Every data/&lt;namespace&gt;/&lt;folder&gt;/&lt;name&gt;.json, keyed by namespace:name. A file that is not
     * JSON is logged and skipped.
     */
    public Map<ResourceLocation, JsonElement> listJson(String folder, Gson gson) {
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        for (Map.Entry<String, Path> file : find("data", ".json").entrySet()) {
            String[] parts = file.getKey().split("/", 4);
            if (parts.length < 4 || !parts[2].equals(folder)) continue;
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - ".json".length()));
            try (Reader reader = Files.newBufferedReader(file.getValue())) {
                files.put(id, gson.fromJson(reader, JsonElement.class));
            } catch (IOException | JsonParseException e) {
                LogUtils.getLogger().error("Couldn't parse data file {} from {}", id, file.getKey(), e);
            }
        }
        return files;
    }

    /**
     * Every file under the classpath folder dir whose name ends with suffix, keyed by its path from
     * the classpath root, such as "data/eisenkrone/skills/melee.json".
     */
    public static Map<String, Path> find(String dir, String suffix) {
        Map<String, Path> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = ResourceManager.class.getClassLoader().getResources(dir);
            while (roots.hasMoreElements()) {
                Path base = toPath(roots.nextElement());
                try (Stream<Path> files = Files.walk(base)) {
                    files.filter(path -> path.toString().endsWith(suffix))
                            .forEach(path -> found.put(dir + "/" + base.relativize(path).toString().replace('\\', '/'), path));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list " + dir + " on the classpath", e);
        }
        return found;
    }

    /**
     * The path behind a classpath URL, in a folder or inside a jar.
     */
    public static Path toPath(URL url) throws IOException, URISyntaxException {
        URI uri = url.toURI();
        if (!"jar".equals(uri.getScheme())) {
            return Path.of(uri);
        }
        FileSystem jar;
        try {
            jar = FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException e) {
            jar = FileSystems.getFileSystem(uri);
        }
        return jar.provider().getPath(uri);
    }
}
