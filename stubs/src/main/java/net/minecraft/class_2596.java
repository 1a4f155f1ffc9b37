package net.minecraft;

/** Stand-in for Packet (yarn: Packet); its toString is what the client shows, or empty for nothing. */
public interface class_2596<T> {
}
