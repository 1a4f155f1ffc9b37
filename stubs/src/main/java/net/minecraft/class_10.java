package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for PathComputationType (yarn: NavigationType). */
public enum class_10 {
    field_50;
}
