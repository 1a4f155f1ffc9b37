package com.mojang.datafixers.kinds;

import java.util.*;
import java.util.function.*;

/** Stand-in for Applicative (DataFixerUpper). */
public interface Applicative<F extends K1, Mu extends Applicative.Mu> {

    public interface Mu {
    }
}
