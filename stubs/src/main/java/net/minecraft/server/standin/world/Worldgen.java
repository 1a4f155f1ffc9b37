/*
 * Each data file is read from the class path the first time its id is asked for, and its decoded
 * value is cached per kind and id; the game instead loads every world-generation entry into its
 * registries when the data packs load.
 */
package net.minecraft.server.standin.world;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Stand-in for the game's data-pack registries of world generation: reads
 * {@code data/<ns>/<kind>/<path>.json} from the class path, each file once.
 */
public final class Worldgen {
    private static final Map<String, Object> LOADED = new HashMap<>();

    private Worldgen() {}

    /** The JSON of {@code data/<ns>/<kind>/<path>.json}. */
    public static JsonObject json(String kind, class_2960 id) {
        String resource = "data/" + id.toString().replace(":", "/" + kind + "/") + ".json";
        // Only the first matching file on the class path is read, while the game stacks data packs
        // so that a later pack's file overrides an earlier one's.
        try (InputStream in = Worldgen.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalArgumentException("No " + kind + " " + id + " (" + resource + ")");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The ids of every {@code data/<ns>/<kind>/*.json} on the class path, sorted. */
    public static List<class_2960> ids(String kind) {
        TreeSet<String> ids = new TreeSet<>();
        try {
            for (URL url : Collections.list(Worldgen.class.getClassLoader().getResources("data"))) {
                Path root = url.getProtocol().equals("jar") ? jarRoot(url) : Path.of(url.toURI());
                try (Stream<Path> namespaces = Files.list(root)) {
                    for (Path ns : namespaces.toList()) {
                        Path dir = ns.resolve(kind);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            files.filter(f -> f.toString().endsWith(".json")).forEach(f -> {
                                String path = dir.relativize(f).toString().replace('\\', '/');
                                ids.add(ns.getFileName().toString().replace("/", "") + ":" + path.substring(0, path.length() - 5));
                            });
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return ids.stream().map(class_2960::new).toList();
    }

    private static Path jarRoot(URL url) throws IOException, URISyntaxException {
        try {
            FileSystems.newFileSystem(url.toURI(), Map.of());
        } catch (FileSystemAlreadyExistsException ignored) {
            // opened by an earlier scan
        }
        return Path.of(url.toURI());
    }

    /**
     * The value of a JSON element that is either the id of a {@code kind} data file (decoded once
     * and shared) or the data inline.
     */
    @SuppressWarnings("unchecked")
    public static <T> T value(String kind, JsonElement element, Function<JsonObject, T> decode) {
        if (!element.isJsonPrimitive()) return decode.apply(element.getAsJsonObject());
        class_2960 id = new class_2960(element.getAsString());
        String key = kind + " " + id;
        T value = (T) LOADED.get(key);
        if (value == null) {
            value = decode.apply(json(kind, id));
            LOADED.put(key, value);
        }
        return value;
    }

    /** A block state from its text, e.g. {@code minecraft:oak_door[facing=north,half=lower]}. */
    public static class_2680 state(String text) {
        int bracket = text.indexOf('[');
        class_2960 id = new class_2960(bracket < 0 ? text : text.substring(0, bracket));
        if (!class_7923.field_41175.ids().contains(id)) throw new IllegalArgumentException("Unknown block " + id);
        class_2680 state = class_7923.field_41175.get(id).method_9564();
        if (bracket >= 0)
            for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
                String[] kv = pair.split("=", 2);
                state = state.with(kv[0], kv[1]);
            }
        return state;
    }

    /** A block state as data files write it: {@code {"Name": id, "Properties": {name: value}}}. */
    public static class_2680 state(JsonObject json) {
        class_2680 state = state(json.get("Name").getAsString());
        if (json.has("Properties"))
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("Properties").entrySet())
                state = state.with(e.getKey(), e.getValue().getAsString());
        return state;
    }
}
