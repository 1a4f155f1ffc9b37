package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for EffectInstance (yarn: JsonEffectShaderProgram). */
public class class_280 {
    public class_278 method_1275(String p0) { return null; }
    protected class_280() {}
}
