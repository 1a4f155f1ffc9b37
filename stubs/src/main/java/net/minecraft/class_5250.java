package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

import standin.launcher.Launcher;

/** Stand-in for MutableComponent (yarn: MutableText): a literal or translatable text with its formatting. */
public class class_5250 implements class_2561 {
    private final String text;
    /** Null for literal text. */
    private final Object[] args;
    private final List<class_124> style = new ArrayList<>();

    class_5250(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public class_5250 method_27692(class_124 format) {
        if (format.isColor) style.removeIf(f -> f.isColor);
        style.remove(format);
        style.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        for (class_124 f : formats) method_27692(f);
        return this;
    }

    /**
     * Not translated here: the key with its arguments, as key[a, b]; vanilla gives the translated
     * text.
     */
    public String method_10851() {
        if (args == null || args.length == 0) return text;
        StringJoiner out = new StringJoiner(", ", text + "[", "]");
        for (Object a : args) out.add(a instanceof class_2561 c ? c.method_10851() : String.valueOf(a));
        return out.toString();
    }

    /**
     * The text a client shows, followed by its formatting when it has any, e.g. {@code RUN (dark_red bold)}:
     * translatable text from the en_us language files of the game and the mods, its arguments filled in.
     */
    @Override
    public String toString() {
        String shown = shown();
        if (style.isEmpty()) return shown;
        StringJoiner names = new StringJoiner(" ", " (", ")");
        for (class_124 f : style) names.add(f.toString());
        return shown + names;
    }

    private String shown() {
        if (args == null) return text;
        String format = language().get(text);
        // An unknown key shows as key[args] here; vanilla shows the bare key.
        if (format == null) return method_10851();
        Object[] shownArgs = new Object[args.length];
        for (int i = 0; i < args.length; i++) shownArgs[i] = args[i] instanceof class_5250 c ? c.shown() : args[i];
        // String.format throws on a bad pattern; vanilla shows the key instead.
        return String.format(format, shownArgs);
    }

    private static Map<String, String> language;

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        Set<String> namespaces = new LinkedHashSet<>(List.of("minecraft"));
        namespaces.addAll(Launcher.modIds());
        for (String ns : namespaces) {
            try (InputStream in = class_5250.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                if (in == null) continue;
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                    language.put(e.getKey(), e.getValue().getAsString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return language;
    }
}
