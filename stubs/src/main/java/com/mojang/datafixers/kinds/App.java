package com.mojang.datafixers.kinds;

import java.util.*;
import java.util.function.*;

/** Stand-in for App (DataFixerUpper). */
public interface App<F extends K1, A> {
}
