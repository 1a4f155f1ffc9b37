package net.minecraft;

import java.util.List;

/** Stand-in for DirectionProperty (yarn: DirectionProperty). */
public class class_2753 extends class_2754<class_2350> {
    public class_2753(String name, List<class_2350> values) {
        super(name, values);
    }

    @Override
    public String valueName(class_2350 d) {
        if (d.method_10164() != 0) return d.method_10164() > 0 ? "up" : "down";
        if (d.method_10165() != 0) return d.method_10165() > 0 ? "south" : "north";
        return d.method_10148() > 0 ? "east" : "west";
    }
}
