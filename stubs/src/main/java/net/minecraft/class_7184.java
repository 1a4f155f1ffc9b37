package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for AnimationDefinition (yarn: Animation). */
public record class_7184(float comp_597, boolean comp_598, Map<String, List<class_7179>> comp_599) {
}
