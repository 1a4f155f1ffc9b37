package net.minecraft;

/** Stand-in for Component (yarn: Text). */
public interface class_2561 {
    /** Literal text as is; translatable text as its key, with any arguments as {@code key[arg1, arg2]}. */
    String method_10851();

    static class_5250 method_43470(String text) { return new class_5250(text, null); }
    static class_5250 method_43471(String key) { return new class_5250(key, new Object[0]); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(key, args); }
}
