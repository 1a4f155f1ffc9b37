package net.minecraft;

/** Stand-in for CollisionContext (yarn: ShapeContext). */
public interface class_3726 {
    /** Stand-in glue: the context of no particular entity (vanilla's empty context). */
    class_3726 EMPTY = new class_3726() {};
}
