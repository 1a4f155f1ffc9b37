package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;
import java.util.function.Supplier;

/** Stand-in for CommandSourceStack (yarn: ServerCommandSource): who runs a command, where, with what permission. */
public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 level;
    private final class_1297 entity;
    private final int permission;

    /** Stand-in glue: a source run by that entity (null: the server console) in that level. */
    public class_2168(MinecraftServer server, class_3218 level, class_1297 entity, int permission) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.permission = permission;
    }

    public MinecraftServer method_9211() { return server; }

    public class_3218 method_9225() { return level; }

    public boolean method_9259(int level) { return permission >= level; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** Feedback goes to the player's chat, or to the console when no player runs the command. */
    public void method_9226(Supplier<class_2561> message, boolean broadcast) {
        if (entity instanceof class_3222 player) player.method_43496(message.get());
        else server.print(String.valueOf(message.get()));
    }

    public class_1297 method_9228() { return entity; }
}
