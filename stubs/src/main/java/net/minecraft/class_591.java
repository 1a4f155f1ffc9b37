package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for PlayerModel (yarn: PlayerEntityModel). */
public class class_591<T extends class_1309> {
    public class_591(class_630 p0, boolean p1) {}
    protected class_591() {}
}
