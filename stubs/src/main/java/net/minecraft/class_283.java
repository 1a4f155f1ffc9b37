package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for PostPass (yarn: PostEffectPass). */
public class class_283 {
    public class_280 method_1295() { return null; }
    public String method_35777() { return null; }
    protected class_283() {}
}
