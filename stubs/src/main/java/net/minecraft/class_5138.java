package net.minecraft;

/** Stand-in for StructureManager (yarn: StructureAccessor): there are no structures. */
public class class_5138 {
    private static final class_3449 NONE = new class_3449();

    public class_3449 method_41413(class_2338 pos, class_6862<class_3195> tag) { return NONE; }
}
