package net.minecraft;

/** Stand-in for BlockEntity (yarn: BlockEntity): extra data kept by the level beside a block. */
public abstract class class_2586 {
    private final class_2338 pos;

    protected class_2586(class_2338 pos) {
        this.pos = pos.method_10062();
    }

    /** Stand-in glue: where the block entity is. */
    public class_2338 pos() { return pos; }

    /** Reads the data written by save(). */
    public void method_11014(class_2487 tag) {}

    /** Stand-in glue: the data to keep (vanilla saveWithoutMetadata); load(tag) reads it back. */
    public class_2487 save() { return new class_2487(); }

    /** Stand-in glue: the same as method_11014. */
    public void load(class_2487 tag) { method_11014(tag); }
}
