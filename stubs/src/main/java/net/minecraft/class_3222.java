package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.server.MinecraftServer;

/** Stand-in for ServerPlayer (yarn: ServerPlayerEntity): a player on the server with its connection. */
public class class_3222 extends class_1657 {
    /** Stand-in glue: the player entity type (minecraft:player); the player list saves players, not the level. */
    public static final class_1299<class_3222> TYPE = class_2378.method_10230(class_7923.field_41177,
            new class_2960("minecraft", "player"),
            class_1299.class_1300.<class_3222>method_5903((type, level) -> null, class_1311.field_17715)
                    .method_17687(0.6F, 1.8F).method_5904().method_5905("player"));

    static {
        FabricDefaultAttributeRegistry.register(TYPE, class_1309.method_26827()
                .method_26868(class_5134.field_23721, 1.0D).method_26868(class_5134.field_23719, 0.1D));
    }

    private final MinecraftServer server;
    public class_3244 field_13987;

    /** Stand-in glue: a player of that profile joining the server in that level. */
    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(TYPE, level, profile);
        this.server = server;
        this.field_13987 = new class_3244(this);
    }

    @Override
    public MinecraftServer method_5682() { return server; }

    public void method_43496(class_2561 message) {
        receive("chat " + message);
    }

    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        receive((actionBar ? "actionbar " : "chat ") + message);
    }

    /**
     * changeDimension: leaves the current level for {@code destination} and plays the portal travel
     * sound to the player, as the game does on every level change. The caller places the player and
     * adds it to the destination.
     */
    public class_1297 method_5731(class_3218 destination) {
        ((class_3218) method_37908()).removeEntity(this);
        setLevel(destination);
        field_13987.method_14364(new class_2673(class_2673.PORTAL_TRAVEL, class_2338.field_10980, 0, false));
        return this;
    }

    /** The respawn point is saved with the player. */
    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        if (respawnPos == null) return;
        tag.method_10569("SpawnX", respawnPos.method_10263());
        tag.method_10569("SpawnY", respawnPos.method_10264());
        tag.method_10569("SpawnZ", respawnPos.method_10260());
        tag.method_10582("SpawnDimension", respawnLevel.method_29177().toString());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        if (!tag.method_10545("SpawnDimension")) return;
        respawnPos = new class_2338(tag.method_10550("SpawnX"), tag.method_10550("SpawnY"), tag.method_10550("SpawnZ"));
        respawnLevel = class_5321.method_29179(class_7924.field_41223, new class_2960(tag.method_10558("SpawnDimension")));
    }

    /** Stand-in glue: what the player's client would show (chat, titles, sounds...), printed on the console. */
    public void receive(String line) {
        server.print("[" + method_7334().getName() + "] " + line);
    }
}
