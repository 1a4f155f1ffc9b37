package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for Enemy (yarn: Monster). */
public interface class_1569 {
}
