package net.minecraft;

/** Stand-in for ClientGamePacketListener (yarn: ClientPlayPacketListener). */
public interface class_2602 {
}
