package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for EffectInstance (yarn: JsonEffectShaderProgram): a post pass's program, read from
 * {@code shaders/program/<name>.json} (a name {@code ns:path} reads from that namespace): its vertex and
 * fragment shaders must exist; its uniforms start at the values the JSON declares.
 */
public class class_280 {
    private static final class_278 DUMMY = new class_278("dummy", new float[0]);

    private final Map<String, class_278> uniforms = new LinkedHashMap<>();

    protected class_280(class_3300 resources, String name) throws IOException {
        JsonObject json = readJson(resources, program(name, ".json"));
        open(resources, program(json.get("vertex").getAsString(), ".vsh")).close();
        open(resources, program(json.get("fragment").getAsString(), ".fsh")).close();
        for (JsonElement e : json.getAsJsonArray("uniforms")) {
            JsonObject u = e.getAsJsonObject();
            String key = u.get("name").getAsString();
            uniforms.put(key, new class_278(key, floats(u)));
        }
    }

    /** getUniformByNameOrDummy: the uniform, or a dummy that ignores what is set. */
    public class_278 method_1275(String name) { return uniforms.getOrDefault(name, DUMMY); }

    /** Stand-in glue: the uniform a post chain sets; a name the program lacks is an error. */
    class_278 declared(String name) throws IOException {
        class_278 uniform = uniforms.get(name);
        if (uniform == null) throw new IOException("Uniform '" + name + "' does not exist");
        return uniform;
    }

    /** The uniforms set by the chain or the game, with their values. */
    @Override
    public String toString() { return uniforms.values().stream().filter(class_278::isSet).toList().toString(); }

    private static class_2960 program(String name, String extension) {
        class_2960 id = new class_2960(name);
        return new class_2960(id.toString().substring(0, id.toString().indexOf(':')), "shaders/program/" + id.method_12832() + extension);
    }

    private static Reader open(class_3300 resources, class_2960 id) throws IOException {
        class_3298 resource = resources.method_14486(id).orElseThrow(() -> new IOException("Missing " + id));
        return new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8);
    }

    /** Stand-in glue: the JSON object at that id. */
    static JsonObject readJson(class_3300 resources, class_2960 id) throws IOException {
        try (Reader in = open(resources, id)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Stand-in glue: the {@code values} of a uniform entry. */
    static float[] floats(JsonObject uniform) {
        var array = uniform.getAsJsonArray("values");
        float[] values = new float[array.size()];
        for (int i = 0; i < values.length; i++) values[i] = array.get(i).getAsFloat();
        return values;
    }
}
