package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for DustParticleOptions (yarn: DustParticleEffect): a coloured dust particle. */
public class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        // The scale is kept as given, whereas the game clamps it to 0.01–4.
        this.scale = scale;
    }

    @Override
    public String toString() { return "minecraft:dust " + color.x + " " + color.y + " " + color.z + " " + scale; }
}
