package net.minecraft;

import java.util.EnumSet;

/** Stand-in for Goal (yarn: Goal): one behaviour a goal selector starts, ticks and stops. */
public abstract class class_1352 {
    private EnumSet<class_1352.class_4134> flags = EnumSet.noneOf(class_1352.class_4134.class);

    public class_1352() {}

    public void method_6265(EnumSet<class_1352.class_4134> flags) {
        this.flags = EnumSet.copyOf(flags);
    }

    /** Stand-in glue: the controls this goal needs. */
    public EnumSet<class_1352.class_4134> flags() {
        return flags;
    }

    public abstract boolean method_6264();
    public boolean method_6266() { return method_6264(); }
    public void method_6268() {}
    public void method_6269() {}
    public void method_6270() {}
    public boolean method_38846() { return false; }

    public enum class_4134 {
        field_18405, field_18406,
        /** Stand-in glue: jumping, and choosing a target. */
        JUMP, TARGET;
    }
}
