package net.minecraft;

/** Stand-in for BlockPathTypes (yarn: PathNodeType): what a path node is, and its default cost (negative = impassable). */
public enum class_7 {
    field_18(8.0f), field_22(-1.0f),
    /** Stand-in glue: open air with nothing to stand on. */
    OPEN(0.0f),
    /** Stand-in glue: open with a floor below. */
    WALKABLE(0.0f),
    /** Stand-in glue: an open door (passable when the evaluator may enter open doors). */
    DOOR_OPEN(0.0f),
    /** Stand-in glue: a closed door (passable when the evaluator may open doors). */
    DOOR_CLOSED(-1.0f);

    /** Stand-in glue: default path cost of this node type. */
    public final float malus;

    class_7(float malus) {
        this.malus = malus;
    }
}
