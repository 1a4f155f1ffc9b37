package net.fabricmc.fabric.api.networking.v1;


/** Stand-in for PacketSender (Fabric API). */
public interface PacketSender {
}
