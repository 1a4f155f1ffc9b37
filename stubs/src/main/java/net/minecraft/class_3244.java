package net.minecraft;

/**
 * Stand-in for ServerGamePacketListenerImpl (yarn: ServerPlayNetworkHandler): the player's connection,
 * printing what the client would show instead of sending packets.
 */
public class class_3244 {
    private class_3222 player;

    /** Stand-in glue: the connection of that player; a respawn hands it to the new player object. */
    public class_3244(class_3222 player) {
        this.player = player;
    }

    /** Stand-in glue: the connection now serves that (respawned) player object. */
    public void setPlayer(class_3222 player) {
        this.player = player;
    }

    public void method_14364(class_2596<?> packet) {
        String shown = packet.toString();
        if (!shown.isEmpty()) player.receive(shown);
    }

    public void method_14367(class_2561 reason) {
        player.receive("disconnect " + reason);
        player.method_5682().method_3760().remove(player);
    }

    public class_3222 method_32311() {
        return player;
    }
}
