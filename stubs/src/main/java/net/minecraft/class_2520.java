package net.minecraft;

/** Stand-in for Tag (yarn: NbtElement). Type ids as in the game: 1 byte ... 6 double, 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
public interface class_2520 {
    class_2520 method_10707();

    /** Stand-in glue: the tag's type id. */
    int typeId();
}
