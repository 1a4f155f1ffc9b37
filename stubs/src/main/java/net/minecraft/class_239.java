package net.minecraft;

/** Stand-in for HitResult (yarn: HitResult). */
public abstract class class_239 {
    protected final class_243 location;

    protected class_239(class_243 location) { this.location = location; }

    public abstract class_239.class_240 method_17783();

    public class_243 method_17784() { return location; }

    public enum class_240 {
        /**
         * Holds only miss and block; the game's enum also has an entity-hit constant.
         */
        field_1333, field_1332;
    }
}
