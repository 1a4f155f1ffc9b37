package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for ResourceManager (yarn: ResourceManager). */
public interface class_3300 {
    default Optional<class_3298> method_14486(class_2960 p0) { return null; }
}
