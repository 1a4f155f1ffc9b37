package com.mojang.datafixers.kinds;


/** Stand-in for K1 (DataFixerUpper). */
public interface K1 {
}
