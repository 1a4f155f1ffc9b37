package net.minecraft;

/** Stand-in for ParticleTypes (yarn: ParticleTypes): the plain particle types used here, by vanilla id. */
public class class_2398 {
    public static final class_2394 field_11214 = new Simple("minecraft:portal");
    public static final class_2394 field_11221 = new Simple("minecraft:explosion_emitter");
    public static final class_2394 field_11227 = new Simple("minecraft:sweep_attack");
    public static final class_2394 field_11237 = new Simple("minecraft:large_smoke");
    public static final class_2394 field_11240 = new Simple("minecraft:flame");
    public static final class_2394 field_11251 = new Simple("minecraft:smoke");
    public static final class_2394 field_28013 = new Simple("minecraft:snowflake");


    /**
     * Unlike the game's particle types, these are plain records, not registered anywhere.
     */
    private record Simple(String id) implements class_2394 {
        @Override
        public String toString() { return id; }
    }
}
