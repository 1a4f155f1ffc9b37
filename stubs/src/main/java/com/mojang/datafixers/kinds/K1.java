package com.mojang.datafixers.kinds;

import java.util.*;
import java.util.function.*;

/** Stand-in for K1 (DataFixerUpper). */
public interface K1 {
}
