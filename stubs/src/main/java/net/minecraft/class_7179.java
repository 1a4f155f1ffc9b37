package net.minecraft;

import org.joml.Vector3f;
import java.util.*;
import java.util.function.*;

/** Stand-in for AnimationChannel (yarn: Transformation). */
public record class_7179(class_7179.class_7182 comp_595, class_7186[] comp_596) {

    public interface class_7180 {
        abstract Vector3f apply(Vector3f p0, float p1, class_7186[] p2, int p3, int p4, float p5);
    }

    public interface class_7182 {
    }

    public static class class_7183 {
        public static final class_7179.class_7182 field_37886 = null;
        public static final class_7179.class_7182 field_37887 = null;
        protected class_7183() {}
    }
}
