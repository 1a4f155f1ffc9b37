package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for IntegerProperty (yarn: IntProperty): the values min..max. */
public class class_2758 extends class_2769<Integer> {
    /**
     * No bounds check here, while vanilla rejects a min below 0 or a max not above min.
     */
    public class_2758(String name, int min, int max) {
        super(name, range(min, max));
    }

    private static List<Integer> range(int min, int max) {
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) values.add(i);
        return values;
    }
}
