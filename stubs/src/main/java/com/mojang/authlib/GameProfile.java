package com.mojang.authlib;

import java.util.UUID;

/** Stand-in for GameProfile (authlib): a player's UUID and name. */
public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Stand-in glue: the player's UUID. */
    public UUID getId() { return id; }

    public String getName() { return name; }
}
