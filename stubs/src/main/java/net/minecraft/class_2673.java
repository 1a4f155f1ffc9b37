package net.minecraft;

/** Stand-in for ClientboundLevelEventPacket (yarn: WorldEventS2CPacket): a level event, such as a sound, for the client. */
public class class_2673 implements class_2596<class_2602> {
    /** The portal travel sound, played to a player changing level. */
    public static final int PORTAL_TRAVEL = 1032;

    private final int type;

    public class_2673(int type, class_2338 pos, int data, boolean global) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type == PORTAL_TRAVEL ? "sound minecraft:block.portal.travel" : "level-event " + type;
    }
}
