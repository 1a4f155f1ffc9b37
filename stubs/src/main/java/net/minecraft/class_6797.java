package net.minecraft;

import java.util.stream.Stream;
import java.util.*;
import java.util.function.*;

/** Stand-in for PlacementModifier (yarn: PlacementModifier). */
public abstract class class_6797 {
    public class_6797() {}
    public abstract Stream<class_2338> method_14452(class_5444 p0, class_5819 p1, class_2338 p2);
    public abstract class_6798<?> method_39615();
}
