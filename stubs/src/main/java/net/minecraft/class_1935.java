package net.minecraft;

/** Stand-in for ItemLike (yarn: ItemConvertible). */
public interface class_1935 {
    /** Stand-in glue: the item this stands for. */
    class_1792 asItem();
}
