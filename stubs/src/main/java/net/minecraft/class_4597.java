package net.minecraft;

/** Stand-in for MultiBufferSource (yarn: VertexConsumerProvider): a vertex consumer for each render type. */
public interface class_4597 {
    class_4588 getBuffer(class_1921 type);
}
