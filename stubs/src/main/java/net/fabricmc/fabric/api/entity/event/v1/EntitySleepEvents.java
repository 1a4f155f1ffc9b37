package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_2338;

/** Stand-in for Fabric API's EntitySleepEvents: asked when a player sleeps in a bed. */
public final class EntitySleepEvents {
    /** Asked when everyone sleeps at night; any false keeps the clock from skipping to morning. */
    public static final Event<AllowResettingTime> ALLOW_RESETTING_TIME = Event.create();
    /** Asked when a player lies down in a bed; any false keeps the bed from becoming the spawn. */
    public static final Event<AllowSettingSpawn> ALLOW_SETTING_SPAWN = Event.create();

    private EntitySleepEvents() {}

    public interface AllowResettingTime {
        boolean allowResettingTime(class_1657 player);
    }

    public interface AllowSettingSpawn {
        boolean allowSettingSpawn(class_1657 player, class_2338 sleepingPos);
    }
}
