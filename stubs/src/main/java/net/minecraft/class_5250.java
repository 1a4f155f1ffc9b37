package net.minecraft;

import java.util.*;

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

    public String method_10851() {
        if (args == null || args.length == 0) return text;
        StringJoiner out = new StringJoiner(", ", text + "[", "]");
        for (Object a : args) out.add(a instanceof class_2561 c ? c.method_10851() : String.valueOf(a));
        return out.toString();
    }

    /** The plain text, followed by its formatting when it has any, e.g. {@code RUN (dark_red bold)}. */
    @Override
    public String toString() {
        if (style.isEmpty()) return method_10851();
        StringJoiner names = new StringJoiner(" ", " (", ")");
        for (class_124 f : style) names.add(f.toString());
        return method_10851() + names;
    }
}
