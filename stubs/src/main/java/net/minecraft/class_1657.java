package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Player (yarn: PlayerEntity): a survival player with its profile and item cooldowns. */
public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1796 cooldowns = new class_1796();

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

    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.method_7903();
    }
}
