package net.minecraft;

/** Stand-in for StructureStart (yarn: StructureStart): always the empty start. */
public final class class_3449 {
    public boolean method_16657() { return false; }

    class_3449() {}
}
