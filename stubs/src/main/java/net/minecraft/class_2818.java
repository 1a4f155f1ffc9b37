package net.minecraft;

/** Stand-in for LevelChunk (yarn: WorldChunk): a chunk of a level. */
public class class_2818 extends class_2791 {
    /** Stand-in glue: features placed and loaded into the level (until then only its terrain is there). */
    boolean loaded;

    /** Stand-in glue: an empty chunk at pos over the level's height. */
    public class_2818(class_1937 level, class_1923 pos) {
        super(pos, level.method_31607(), level.method_31605());
    }
}
