package com.mojang.datafixers.kinds;


/** Stand-in for Applicative (DataFixerUpper). */
public interface Applicative<F extends K1, Mu extends Applicative.Mu> {

    public interface Mu {
    }
}
