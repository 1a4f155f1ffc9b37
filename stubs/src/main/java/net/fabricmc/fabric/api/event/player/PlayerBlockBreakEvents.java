package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import java.util.*;
import java.util.function.*;

/** Stand-in for PlayerBlockBreakEvents (Fabric API). */
public final class PlayerBlockBreakEvents {
    public static final Event<PlayerBlockBreakEvents.Before> BEFORE = Event.create();
    public static final Event<PlayerBlockBreakEvents.After> AFTER = Event.create();
    protected PlayerBlockBreakEvents() {}

    public interface After {
        abstract void afterBlockBreak(class_1937 p0, class_1657 p1, class_2338 p2, class_2680 p3, class_2586 p4);
    }

    public interface Before {
        abstract boolean beforeBlockBreak(class_1937 p0, class_1657 p1, class_2338 p2, class_2680 p3, class_2586 p4);
    }
}
