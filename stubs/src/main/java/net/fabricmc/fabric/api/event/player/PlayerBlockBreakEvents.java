package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/** Stand-in for PlayerBlockBreakEvents (Fabric API). */
public final class PlayerBlockBreakEvents {
    /**
     * There is no invoker to combine the listeners' answers; in Fabric, any false cancels the
     * break.
     */
    public static final Event<PlayerBlockBreakEvents.Before> BEFORE = Event.create();
    public static final Event<PlayerBlockBreakEvents.After> AFTER = Event.create();

    public interface After {
        abstract void afterBlockBreak(class_1937 level, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }

    public interface Before {
        abstract boolean beforeBlockBreak(class_1937 level, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }
}
