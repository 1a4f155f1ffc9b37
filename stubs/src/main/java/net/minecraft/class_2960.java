package net.minecraft;

/** Stand-in for ResourceLocation (yarn: Identifier): namespace and path, "minecraft" when no namespace is given. */
public class class_2960 {
    private final String namespace;
    private final String path;

    public class_2960(String namespace, String path) {
        check(namespace, "namespace", "[a-z0-9_.-]");
        check(path, "path", "[a-z0-9_./-]");
        this.namespace = namespace.isEmpty() ? "minecraft" : namespace;
        this.path = path;
    }

    /** {@code "ns:path"}, or {@code "path"} for the minecraft namespace. */
    public class_2960(String id) {
        this(id.indexOf(':') < 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
    }

    private static void check(String part, String what, String allowed) {
        // A bad character throws IllegalArgumentException here, where the game throws its own
        // ResourceLocationException, which is not one.
        if (!part.matches(allowed + "*")) throw new IllegalArgumentException("Non " + allowed + " character in " + what + ": " + part);
    }

    public String method_12832() { return path; }

    @Override
    public boolean equals(Object o) { return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path); }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
