package net.minecraft;

import java.util.Set;

/** Stand-in for DamageSources (yarn: DamageSources): the damage sources a level hands out. */
public class class_8109 {
    private static final class_8110 GENERIC = new class_8110("generic", Set.of());
    private static final class_8110 GENERIC_KILL = new class_8110("genericKill", Set.of(class_8103.field_42242));
    private static final class_8110 MOB_ATTACK = new class_8110("mob", Set.of());
    private static final class_8110 PLAYER_ATTACK = new class_8110("player", Set.of());
    private static final class_8110 ON_FIRE = new class_8110("onFire", Set.of(class_8103.field_42246));
    private static final class_8110 EXPLOSION = new class_8110("explosion", Set.of());

    /** Stand-in glue: one per level. */
    public class_8109() {}

    public class_1282 method_48812(class_1309 mob) {
        return new class_1282(MOB_ATTACK, mob);
    }

    public class_1282 method_48830() {
        return new class_1282(GENERIC, null);
    }

    public class_1282 method_51847() {
        return new class_1282(GENERIC_KILL, null);
    }

    /** Stand-in glue: a player's melee attack (used by the console's attack verb). */
    public class_1282 method_48802(class_1657 player) {
        return new class_1282(PLAYER_ATTACK, player);
    }

    /** Stand-in glue: an explosion, its source (may be null) the attacker. */
    public class_1282 explosion(class_1297 source) {
        return new class_1282(EXPLOSION, source);
    }

    /** Stand-in glue: burning. */
    public class_1282 onFire() {
        return new class_1282(ON_FIRE, null);
    }
}
