package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for RenderLayerParent (yarn: FeatureRendererContext). */
public interface class_3883<T extends class_1297, M> {
    abstract class_2960 method_3931(T p0);
}
