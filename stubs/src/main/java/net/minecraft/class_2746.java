package net.minecraft;

import java.util.List;

/** Stand-in for BooleanProperty (yarn: BooleanProperty); false first, so new states start false. */
public class class_2746 extends class_2769<Boolean> {
    public class_2746(String name) {
        super(name, List.of(false, true));
    }
}
