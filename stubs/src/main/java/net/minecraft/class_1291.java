package net.minecraft;

/** Stand-in for MobEffect (yarn: StatusEffect): a category and a colour; the effects here do nothing per tick. */
public class class_1291 {
    private final class_4081 category;
    private final int color;

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    /** Whether the effect acts on this tick; none of the effects here do. */
    public boolean method_5552(int duration, int amplifier) { return false; }

    /** Stand-in glue: harmful or beneficial. */
    public class_4081 category() { return category; }

    /** Stand-in glue: the particle colour, 0xRRGGBB. */
    public int color() { return color; }

    @Override
    public String toString() { return String.valueOf(class_7923.field_41174.method_10221(this)); }
}
