package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;

/** Stand-in for Player (yarn: PlayerEntity): a survival player with its profile, item cooldowns, bed and respawn point. */
public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1796 cooldowns = new class_1796();
    private class_2338 sleepingPos;
    private int sleepTimer;
    /** Stand-in glue: the respawn point (a bed) and its level, or null for the world spawn. */
    protected class_2338 respawnPos;
    protected class_5321<class_1937> respawnLevel;

    protected class_1657(class_1299<? extends class_1657> type, class_1937 level, GameProfile profile) {
        super(type, level);
        this.profile = profile;
    }

    /** For the client's LocalPlayer skeleton (class_746) until it gets a real constructor. */
    protected class_1657() {
        this.profile = null;
    }

    public GameProfile method_7334() { return profile; }

    public boolean method_7337() { return false; }

    /** Only a server player's client shows messages. */
    public void method_7353(class_2561 message, boolean actionBar) {}

    public class_1796 method_7357() { return cooldowns; }

    /** A player's UUID is its profile's. */
    @Override
    public java.util.UUID method_5667() { return profile.getId(); }

    /** Standing eye height of a player. */
    @Override
    protected float method_18394(class_4050 pose, class_4048 dimensions) { return 1.62F; }

    /**
     * Stand-in glue: startSleepInBed, lying down in the bed at pos. ALLOW_SETTING_SPAWN is asked first (all
     * true: the bed becomes the respawn point); by day the player is refused, at night they sleep.
     */
    public void startSleepInBed(class_2338 pos) {
        class_1937 level = method_37908();
        if (sleepingPos != null || !method_5805()) return;
        boolean spawn = true;
        for (var l : EntitySleepEvents.ALLOW_SETTING_SPAWN.listeners()) spawn &= l.allowSettingSpawn(this, pos);
        if (spawn && !(pos.equals(respawnPos) && level.method_27983() == respawnLevel)) {
            respawnPos = pos;
            respawnLevel = level.method_27983();
            method_7353(class_2561.method_43470("Respawn point set"), false);
        }
        if (!level.method_23886()) {
            method_7353(class_2561.method_43470("You can sleep only at night or during thunderstorms"), true);
            return;
        }
        sleepingPos = pos;
        sleepTimer = 0;
        method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.6875, pos.method_10260() + 0.5);
    }

    /** Stand-in glue: isSleeping. */
    public boolean isSleeping() { return sleepingPos != null; }

    /** Stand-in glue: asleep for the 100 ticks it takes before the night may be skipped. */
    public boolean sleptLongEnough() { return sleepingPos != null && sleepTimer >= 100; }

    /** Stand-in glue: stopSleepInBed, getting up from the bed. */
    public void stopSleeping() { sleepingPos = null; }

    /** Cooldowns; a sleeper counts its sleep and gets up at dawn or when the bed is gone. */
    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.method_7903();
        if (sleepingPos == null) return;
        if (sleepTimer < 100) sleepTimer++;
        class_1937 level = method_37908();
        if (!level.method_23886() || !(level.method_8320(sleepingPos).method_26204() instanceof class_2244)) stopSleeping();
    }
}
