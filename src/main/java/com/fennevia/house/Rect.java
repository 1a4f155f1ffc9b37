package com.fennevia.house;

/** A rectangle of the plan in block columns, bounds inclusive on both ends. */
record Rect(int x0, int z0, int x1, int z1) {

    int width() { return x1 - x0 + 1; }

    int depth() { return z1 - z0 + 1; }

    int area() { return width() * depth(); }

    int centreX() { return (x0 + x1) / 2; }

    int centreZ() { return (z0 + z1) / 2; }
}
