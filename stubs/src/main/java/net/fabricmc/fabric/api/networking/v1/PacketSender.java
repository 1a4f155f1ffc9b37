package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import java.util.function.*;

/** Stand-in for PacketSender (Fabric API). */
public interface PacketSender {
}
