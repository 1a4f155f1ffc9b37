package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for RenderLayer (yarn: FeatureRenderer). */
public abstract class class_3887<T extends class_1297, M> {
    protected class_3887() {}
}
