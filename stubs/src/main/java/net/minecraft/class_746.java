package net.minecraft;

/**
 * Stand-in for LocalPlayer (yarn: ClientPlayerEntity): the client's copy of a player of the integrated
 * server, showing that player's effects, place and look.
 */
public class class_746 extends class_1657 {
    private final class_3222 server;

    /** Stand-in glue: the client's view of that server player, in the client's level. */
    public class_746(class_638 level, class_3222 server) {
        super(class_3222.TYPE, level, server.method_7334());
        this.server = server;
    }

    /** Stand-in glue: the server player this one shows. */
    public class_3222 serverPlayer() { return server; }

    @Override
    public boolean method_6059(class_1291 effect) { return server.method_6059(effect); }

    @Override
    public class_1293 method_6112(class_1291 effect) { return server.method_6112(effect); }

    @Override
    public class_238 method_5829() { return server.method_5829(); }

    @Override
    public class_243 method_33571() { return server.method_33571(); }

    @Override
    public float method_36454() { return server.method_36454(); }

    @Override
    public float method_36455() { return server.method_36455(); }
}
