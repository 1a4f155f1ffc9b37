package net.minecraft;

/** Stand-in for SavedData (yarn: PersistentState). */
public abstract class class_18 {
    /** Stand-in glue: changed since it was last written. */
    boolean dirty;

    public class_18() {}

    public void method_80() { dirty = true; }

    public abstract class_2487 method_75(class_2487 tag);
}
