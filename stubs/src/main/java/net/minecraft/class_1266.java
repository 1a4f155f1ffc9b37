package net.minecraft;

/** Stand-in for DifficultyInstance (yarn: LocalDifficulty): the level's difficulty at a place. */
public class class_1266 {
    /** Stand-in glue: the level's difficulty. */
    public final class_1267 difficulty;

    public class_1266(class_1267 difficulty) {
        this.difficulty = difficulty;
    }
}
