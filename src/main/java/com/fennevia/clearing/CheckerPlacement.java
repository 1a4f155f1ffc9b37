package com.fennevia.clearing;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_2338;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6797;
import net.minecraft.class_6798;

/**
 * Puts clearing features on a chessboard: a feature may only anchor on a lattice point every
 * {@code spacing} blocks, and only on half of those points, alternating like board squares.
 */
public class CheckerPlacement extends class_6797 {
    /**
     * The codec limits spacing to 2..64. floorMod and floorDiv throw on a spacing of zero.
     */
    public static final Codec<CheckerPlacement> CODEC = RecordCodecBuilder.create(i -> i
            .group(Codec.intRange(2, 64).fieldOf("spacing").forGetter(p -> p.spacing))
            .apply(i, CheckerPlacement::new));
    public static class_6798<CheckerPlacement> TYPE;
    private final int spacing;

    public CheckerPlacement(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public Stream<class_2338> method_14452(class_5444 generator, class_5819 random, class_2338 origin) {
        List<class_2338> positions = new ArrayList<>();
        int baseX = origin.method_10263(), baseZ = origin.method_10260();
        // Scans the 16 by 16 columns starting at the origin, keeping the origin's height for every
        // position found.
        for (int x = baseX; x < baseX + 16; x++) {
            // floorMod keeps negative coordinates on the same lattice. For example, x = -8 with
            // spacing 4 gives 0, not -0 or a negative remainder.
            if (Math.floorMod(x, spacing) != 0) continue;
            for (int z = baseZ; z < baseZ + 16; z++) {
                if (Math.floorMod(z, spacing) == 0 && onLattice(x, z, spacing)) {
                    positions.add(new class_2338(x, origin.method_10264(), z));
                }
            }
        }
        return positions.stream();
    }

    /**
     * True for a lattice point that lies on the board's anchoring half.
     */
    public static boolean onLattice(int x, int z, int spacing) {
        // The parity of the cell indices picks half the points. With spacing 4, (0,0) has index
        // sum 0 and anchors, (4,0) has sum 1 and is skipped, and (4,4) has sum 2 and anchors.
        return Math.floorMod(x, spacing) == 0 && Math.floorMod(z, spacing) == 0
                && Math.floorMod(Math.floorDiv(x, spacing) + Math.floorDiv(z, spacing), 2) == 0;
    }

    @Override
    public class_6798<?> method_39615() { return TYPE; }
}
