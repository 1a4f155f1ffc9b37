package net.minecraft.client.standin;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Stand-in glue: the buffers an entity is drawn into. Each render type gets a consumer that counts the
 * vertices and notes how low and how high they reach (world y).
 */
public final class RecordingBuffers implements class_4597 {
    private final Map<class_1921, Recorder> buffers = new LinkedHashMap<>();
    private final double cameraY;

    /** The poses start at the camera, so {@code cameraY} turns their heights into world heights. */
    public RecordingBuffers(double cameraY) {
        this.cameraY = cameraY;
    }

    @Override
    public class_4588 getBuffer(class_1921 type) {
        return buffers.computeIfAbsent(type, t -> new Recorder());
    }

    /** {@code N vertices of TYPE, y A to B}, for each render type drawn into; "nothing" when none. */
    @Override
    public String toString() {
        if (buffers.isEmpty()) return "nothing";
        StringBuilder text = new StringBuilder();
        buffers.forEach((type, r) -> text.append(text.length() == 0 ? "" : ", ").append(String.format(
                "%d vertices of %s, y %.2f to %.2f", r.vertices, type, r.minY + cameraY, r.maxY + cameraY)));
        return text.toString();
    }

    private static final class Recorder implements class_4588 {
        private final Vector3f position = new Vector3f();
        private int vertices;
        private float minY = Float.POSITIVE_INFINITY;
        private float maxY = Float.NEGATIVE_INFINITY;

        @Override
        public class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
            pose.transformPosition(x, y, z, position);
            minY = Math.min(minY, position.y());
            maxY = Math.max(maxY, position.y());
            return this;
        }

        @Override
        public void method_1344() { vertices++; }

        @Override
        public class_4588 method_22913(float u, float v) { return this; }

        @Override
        public class_4588 method_22915(float r, float g, float b, float a) { return this; }

        @Override
        public class_4588 method_22916(int light) { return this; }

        @Override
        public class_4588 method_22922(int overlay) { return this; }

        @Override
        public class_4588 method_23763(Matrix3f normal, float x, float y, float z) { return this; }
    }
}
