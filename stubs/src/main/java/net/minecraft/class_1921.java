package net.minecraft;

/** Stand-in for RenderType (yarn: RenderLayer): a named way of drawing, with its texture if it has one. */
public class class_1921 {
    private static final class_1921 TRANSLUCENT = new class_1921("translucent", null);

    private final String name;
    private final class_2960 texture;

    protected class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23026(class_2960 texture) { return new class_1921("eyes", texture); }
    public static class_1921 method_23578(class_2960 texture) { return new class_1921("entity_cutout_no_cull", texture); }
    public static class_1921 method_23583() { return TRANSLUCENT; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1921 t && t.name.equals(name) && java.util.Objects.equals(t.texture, texture);
    }

    @Override
    public int hashCode() { return name.hashCode() * 31 + java.util.Objects.hashCode(texture); }

    /** {@code texture (name)}, or the name alone. */
    @Override
    public String toString() { return texture == null ? name : texture + " (" + name + ")"; }
}
