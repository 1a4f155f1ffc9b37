package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for AnimationChannel (yarn: Transformation): what a bone's keyframes move, and the keyframes. */
public record class_7179(class_7179.class_7182 comp_595, class_7186[] comp_596) {

    public interface class_7180 {
        Vector3f apply(Vector3f dest, float delta, class_7186[] keyframes, int from, int to, float scale);
    }

    public interface class_7182 {
    }

    public static class class_7183 {
        public static final class_7179.class_7182 field_37886 = new class_7182() {}; // POSITION
        public static final class_7179.class_7182 field_37887 = new class_7182() {}; // ROTATION

    }
}
