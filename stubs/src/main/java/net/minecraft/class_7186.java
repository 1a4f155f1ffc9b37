package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for Keyframe (yarn: Keyframe). */
public record class_7186(float comp_600, class_7179.class_7180 comp_602) {
}
