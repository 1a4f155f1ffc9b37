package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for PostChain (yarn: PostEffectProcessor). */
public class class_279 {
    public String method_1260() { return null; }
    protected class_279() {}
    private final List<class_283> field_1497 = new ArrayList<>();
}
