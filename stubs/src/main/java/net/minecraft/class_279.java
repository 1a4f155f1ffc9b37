package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for PostChain (yarn: PostEffectProcessor): read from its JSON ({@code targets}, then
 * {@code passes}: program name, in and out target, aux targets, uniform values); nothing is drawn.
 */
public class class_279 {
    private final String name;
    private final List<class_283> field_1497 = new ArrayList<>();

    /** Stand-in glue: the chain at {@code id}; a missing file, target, program, shader or uniform fails. */
    protected class_279(class_3300 resources, class_2960 id) throws IOException {
        this.name = id.toString();
        JsonObject json = class_280.readJson(resources, id);
        Set<String> targets = new HashSet<>(List.of("minecraft:main"));
        if (json.has("targets")) {
            for (JsonElement t : json.getAsJsonArray("targets")) {
                targets.add(t.isJsonObject() ? t.getAsJsonObject().get("name").getAsString() : t.getAsString());
            }
        }
        for (JsonElement p : json.getAsJsonArray("passes")) {
            JsonObject pass = p.getAsJsonObject();
            String program = pass.get("name").getAsString();
            String in = target(pass.get("intarget").getAsString(), targets);
            String out = target(pass.get("outtarget").getAsString(), targets);
            if (in.equals(out)) throw new IOException("Pass " + program + " reads and writes " + in);
            if (pass.has("auxtargets")) {
                for (JsonElement aux : pass.getAsJsonArray("auxtargets")) {
                    target(aux.getAsJsonObject().get("id").getAsString().replaceFirst(":depth$", ""), targets);
                }
            }
            class_280 effect = new class_280(resources, program);
            if (pass.has("uniforms")) {
                for (JsonElement u : pass.getAsJsonArray("uniforms")) {
                    effect.declared(u.getAsJsonObject().get("name").getAsString()).set(class_280.floats(u.getAsJsonObject()));
                }
            }
            field_1497.add(new class_283(program, effect, in, out));
        }
    }

    public String method_1260() { return name; }

    /** Stand-in glue: the passes in order. */
    public List<class_283> passes() { return List.copyOf(field_1497); }

    private static String target(String name, Set<String> targets) throws IOException {
        if (!targets.contains(name)) throw new IOException("Output target '" + name + "' does not exist");
        return name;
    }
}
