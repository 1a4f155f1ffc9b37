package net.minecraft;

/** Stand-in for EntityRendererProvider (yarn: EntityRendererFactory). */
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5617.class_5618 context);

    /** The context renderers are made with: it bakes model layers. */
    public static class class_5618 {

        /** getPart: the player's head, body, arms and legs (pixels, y up from the feet); no other layer is known. */
        public class_630 method_32167(class_5601 layer) {
            if (layer != class_5602.field_27577) throw new IllegalArgumentException("No model layer " + layer);
            return new class_630(
                    new float[] {-4, 24, -4, 4, 32, 4},
                    new float[] {-4, 12, -2, 4, 24, 2},
                    new float[] {-8, 12, -2, -4, 24, 2},
                    new float[] {4, 12, -2, 8, 24, 2},
                    new float[] {-4, 0, -2, 0, 12, 2},
                    new float[] {0, 0, -2, 4, 12, 2});
        }
    }
}
