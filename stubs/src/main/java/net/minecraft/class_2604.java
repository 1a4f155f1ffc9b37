package net.minecraft;

/** Stand-in for ClientboundAddEntityPacket (yarn: EntitySpawnS2CPacket): shows nothing. */
public class class_2604 implements class_2596<class_2602> {
    public class_2604(class_1297 entity) {}

    @Override
    public String toString() {
        return "";
    }
}
