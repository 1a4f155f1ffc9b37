package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Stand-in for CreativeModeTab (yarn: ItemGroup): a title, an icon and a list of items made on demand. */
public class class_1761 {
    private final class_2561 title;
    private final Supplier<class_1799> icon;
    private final class_7914 generator;

    private class_1761(class_2561 title, Supplier<class_1799> icon, class_7914 generator) {
        this.title = title;
        this.icon = icon;
        this.generator = generator;
    }

    /** Stand-in glue: the tab's title. */
    public class_2561 title() { return title; }

    /** Stand-in glue: the icon stack, made now. */
    public class_1799 icon() { return icon.get(); }

    /** Stand-in glue: the tab's items, generated now. */
    public List<class_1799> items() {
        List<class_1799> items = new ArrayList<>();
        generator.accept(new class_8128(), item -> items.add(new class_1799(item)));
        return items;
    }

    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    public static class class_7913 {
        private class_2561 title;
        private Supplier<class_1799> icon = () -> class_1799.EMPTY;
        private class_7914 generator = (params, output) -> {};

        /** Stand-in glue: an empty builder (FabricItemGroup.builder() gives one). */
        public class_7913() {}

        public class_1761.class_7913 method_47317(class_1761.class_7914 generator) { this.generator = generator; return this; }

        public class_1761.class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }

        public class_1761.class_7913 method_47321(class_2561 title) { this.title = title; return this; }

        public class_1761 method_47324() { return new class_1761(title, icon, generator); }
    }

    public interface class_7914 {
        void accept(class_1761.class_8128 params, class_1761.class_7704 output);
    }

    public record class_8128() {
    }
}
