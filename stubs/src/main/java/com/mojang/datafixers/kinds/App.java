package com.mojang.datafixers.kinds;


/** Stand-in for App (DataFixerUpper). */
public interface App<F extends K1, A> {
}
