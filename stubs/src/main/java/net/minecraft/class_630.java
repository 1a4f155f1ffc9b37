package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Stand-in for ModelPart (yarn: ModelPart): boxes in model pixels (16 to a block), each drawn as six quads. */
public final class class_630 {
    private final float[][] boxes;

    /** Stand-in glue: a part made of boxes, each {x0, y0, z0, x1, y1, z1} in pixels, y up from the feet. */
    public class_630(float[]... boxes) {
        this.boxes = boxes;
    }

    /** Stand-in glue: draws every face of every box through the top pose. */
    public void render(class_4587 poses, class_4588 consumer, int light, int overlay, float r, float g, float b, float a) {
        Matrix4f pose = poses.method_23760().method_23761();
        Matrix3f normal = poses.method_23760().method_23762();
        float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (float[] box : boxes) {
            for (int axis = 0; axis < 3; axis++) {
                for (int side = 0; side < 2; side++) {
                    float[] n = new float[3];
                    n[axis] = side == 0 ? -1 : 1;
                    for (float[] corner : corners) {
                        float[] p = new float[3];
                        p[axis] = box[axis + 3 * side];
                        p[(axis + 1) % 3] = box[(axis + 1) % 3 + 3 * (int) corner[0]];
                        p[(axis + 2) % 3] = box[(axis + 2) % 3 + 3 * (int) corner[1]];
                        consumer.method_22918(pose, p[0] / 16, p[1] / 16, p[2] / 16).method_22915(r, g, b, a)
                                .method_22913(corner[0], corner[1]).method_22922(overlay).method_22916(light)
                                .method_23763(normal, n[0], n[1], n[2]).method_1344();
                    }
                }
            }
        }
    }
}
