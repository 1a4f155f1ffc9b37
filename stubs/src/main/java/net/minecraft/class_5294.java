package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for DimensionSpecialEffects (yarn: DimensionEffects). */
public abstract class class_5294 {
    public boolean method_28114() { return false; }
    protected class_5294() {}
}
