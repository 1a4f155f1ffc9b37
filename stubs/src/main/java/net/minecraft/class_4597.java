package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for MultiBufferSource (yarn: VertexConsumerProvider). */
public interface class_4597 {
    abstract class_4588 getBuffer(class_1921 p0);
}
