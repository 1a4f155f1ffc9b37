/*
 * Splits each console line into words and runs it either through the server's command dispatcher,
 * as the current player when one is set, or as one of its own verbs. Any command syntax or runtime
 * exception is printed to the server console as an Error line rather than escaping. The current
 * player is set by join or as, and leave moves it on to the last player still online. That player
 * supplies the level and the base for ~ coordinates; with none, the origin is the base.
 */
package net.minecraft.server.standin;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2665;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the dedicated server's console, and for the players' clients: one line, one action, run on
 * the server thread between ticks. A line whose first word is a registered command runs as the current
 * player with operator permission, as that player's chat box would.
 */
final class Console {
    static final String HELP = """
            join NAME | leave NAME | as NAME | list
            tick N | save | stop
            tp X Y Z [DIMENSION] | look X Y Z | time set|add N|day|night | time query
            weather clear|rain|thunder | difficulty peaceful|easy
            give ITEM [COUNT] | hold [offhand] ITEM | useitem | use X Y Z | place X Y Z FACE | break X Y Z
            attack ENTITY [DAMAGE] | kill [ENTITY] | entities [RADIUS] | summon TYPE X Y Z
            setblock X Y Z BLOCK [prop=value,...] | explode X Y Z POWER | piston X Y Z extend|retract
            any mod command, e.g. fennevia verify (run as the current player)
            X Y Z may be ~ or ~N (relative to the current player); ENTITY is an id or a UUID prefix""";

    private final StandinServer server;
    private String current;

    Console(StandinServer server) {
        this.server = server;
    }

    void run(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty()) return;
        try {
            if (server.dispatcher.has(w[0])) {
                class_3222 player = current == null ? null : player();
                server.dispatcher.execute(line.trim(), new class_2168(server, level(), player, 4));
            } else {
                verb(w);
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            server.print("Error: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        }
    }

    private void verb(String[] w) {
        switch (w[0]) {
            case "help" -> server.print(HELP);
            case "join" -> {
                server.method_3760().join(arg(w, 1));
                if (server.method_3760().byName(w[1]) != null) current = w[1];
            }
            case "leave" -> leave(named(arg(w, 1)));
            case "as" -> current = named(arg(w, 1)).method_7334().getName();
            case "list" -> server.print(server.method_3760().method_14571().size() + " players online: "
                    + String.join(", ", server.method_3760().method_14571().stream()
                            .map(p -> p.method_7334().getName()).toList())
                    + (current == null ? "" : " (current: " + current + ")"));
            case "tick" -> {
                server.tick(Integer.parseInt(arg(w, 1)));
                server.print("Server tick " + server.method_3780());
            }
            case "save" -> {
                server.save();
                server.print("Saved the game");
            }
            case "stop" -> server.stop();
            case "tp" -> teleport(w);
            case "look" -> {
                class_3222 player = player();
                player.method_5702(class_2183.class_2184.field_9851, vec(w, 1));
                server.print(String.format("%s looks at yaw %.1f pitch %.1f", current, player.method_36454(), player.method_36455()));
            }
            case "time" -> time(w);
            case "weather" -> weather(arg(w, 1));
            case "difficulty" -> {
                // Only peaceful and easy are accepted, unlike the game's difficulty command, which
                // also takes normal and hard.
                server.method_30002().setDifficulty(switch (arg(w, 1)) {
                    case "peaceful" -> class_1267.field_5801;
                    case "easy" -> class_1267.field_5805;
                    default -> throw new IllegalArgumentException("difficulty peaceful|easy");
                });
                server.print("The difficulty has been set to " + w[1]);
            }
            case "give" -> give(arg(w, 1), w.length > 2 ? Integer.parseInt(w[2]) : 1);
            case "hold" -> {
                boolean offhand = arg(w, 1).equals("offhand");
                class_1799 stack = new class_1799(lookup(class_7923.field_41178, arg(w, offhand ? 2 : 1), "item"));
                player().method_5673(offhand ? class_1304.field_6171 : class_1304.MAINHAND, stack);
                server.print(current + " holds " + name(stack) + (offhand ? " in the off hand" : ""));
            }
            case "useitem" -> useItem();
            case "use" -> use(blockPos(w, 1));
            case "place" -> place(blockPos(w, 1), arg(w, 4));
            case "break" -> breakBlock(blockPos(w, 1));
            case "attack" -> attack(entity(arg(w, 1)), w.length > 2 ? Float.parseFloat(w[2]) : null);
            case "kill" -> kill(w.length > 1 ? entity(w[1]) : player());
            case "entities" -> entities(w.length > 1 ? Double.parseDouble(w[1]) : 32.0D);
            case "summon" -> summon(w);
            case "setblock" -> setBlock(w);
            case "explode" -> {
                class_243 at = vec(w, 1);
                level().method_8437(null, at.field_1352, at.field_1351, at.field_1350, Float.parseFloat(arg(w, 4)),
                        class_1937.class_7867.field_40891);
                server.print("Exploded at " + text(at));
            }
            case "piston" -> {
                class_2338 pos = blockPos(w, 1);
                if (!(level().method_8320(pos).method_26204() instanceof class_2665 piston)) {
                    throw new IllegalArgumentException("No piston at " + text(pos));
                }
                boolean moved = piston.trigger(level(), pos, arg(w, 4).equals("extend"));
                server.print("Piston at " + text(pos) + (moved ? " moved" : " did not move"));
            }
            default -> server.print("Unknown command: " + w[0] + " (help lists the commands)");
        }
    }

    private void leave(class_3222 player) {
        server.method_3760().remove(player);
        List<class_3222> online = server.method_3760().method_14571();
        if (player.method_7334().getName().equals(current)) {
            current = online.isEmpty() ? null : online.get(online.size() - 1).method_7334().getName();
        }
    }

    private void teleport(String[] w) {
        class_3222 player = player();
        class_3218 level = level();
        if (w.length > 4) {
            level = server.method_3847(class_5321.method_29179(class_7924.field_41223, new class_2960(w[4])));
            if (level == null) throw new IllegalArgumentException("Unknown dimension: " + w[4]);
        }
        class_243 to = vec(w, 1);
        FabricDimensions.teleport(player, level, new class_5454(to, class_243.field_1353, player.method_36454(), player.method_36455()));
        server.print("Teleported " + current + " to " + text(player.method_19538()) + " in " + level.method_27983().method_29177());
    }

    private void time(String[] w) {
        if (arg(w, 1).equals("query")) {
            server.print("The time is " + level().method_8532());
            return;
        }
        // The names day, noon, night and midnight work for add as well as set, unlike the game,
        // whose time add takes only a duration.
        long n = switch (arg(w, 2)) {
            case "day" -> 1000L;
            case "noon" -> 6000L;
            case "night" -> 13000L;
            case "midnight" -> 18000L;
            default -> Long.parseLong(w[2]);
        };
        boolean add = switch (w[1]) {
            case "add" -> true;
            case "set" -> false;
            default -> throw new IllegalArgumentException("time set|add|query");
        };
        for (class_3218 level : server.method_3738()) level.method_29199(add ? level.method_8532() + n : n);
        server.print("The time is " + level().method_8532());
    }

    private void weather(String kind) {
        boolean rain = kind.equals("rain") || kind.equals("thunder");
        if (!rain && !kind.equals("clear")) throw new IllegalArgumentException("weather clear|rain|thunder");
        server.method_30002().method_27910(rain ? 0 : 6000, rain ? 6000 : 0, rain, kind.equals("thunder"));
        server.print("Set the weather to " + kind);
    }

    /** Into the first free hand: the stand-in player has no inventory beyond its hands. */
    private void give(String id, int count) {
        class_3222 player = player();
        class_1799 stack = new class_1799(lookup(class_7923.field_41178, id, "item"), count);
        class_1304 slot = player.method_6047().method_7960() ? class_1304.MAINHAND
                : player.method_6079().method_7960() ? class_1304.field_6171 : null;
        if (slot == null) throw new IllegalStateException(current + " has both hands full");
        player.method_5673(slot, stack);
        server.print("Gave " + stack.count() + " " + name(stack) + " to " + current);
    }

    private void useItem() {
        class_3222 player = player();
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) throw new IllegalStateException(current + " holds nothing");
        class_1792 item = stack.method_7909();
        if (player.method_7357().method_7904(item)) {
            server.print(name(stack) + " is cooling down");
            return;
        }
        // Only the main hand is tried, unlike the game, which goes on to the off hand when the
        // main hand's use passes.
        class_1271<class_1799> result = item.method_7836(player.method_37908(), player, class_1268.field_5808);
        server.print(current + " used " + name(stack) + ": " + result.method_5467());
    }

    private void use(class_2338 pos) {
        class_3222 player = player();
        class_3218 level = level();
        class_2680 state = level.method_8320(pos);
        class_243 centre = new class_243(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D);
        // The hit is always at the block's centre with one fixed face, whereas the game takes both
        // from where the player's look ray meets the block.
        class_3965 hit = new class_3965(centre, class_2350.field_11036, pos);
        class_1269 result = state.method_26204().method_9534(state, level, pos, player, class_1268.field_5808, hit);
        server.print(current + " used " + name(state) + " at " + text(pos) + ": " + result);
        // As the game does, a use the block does not take goes to the held item.
        class_1799 stack = player.method_6047();
        if (result == class_1269.field_5812 || result == class_1269.field_21466 || stack.method_7960()
                || player.method_7357().method_7904(stack.method_7909())) return;
        String held = name(stack);
        result = stack.method_7909().useOn(new class_1750(level, player, class_1268.field_5808, stack, hit));
        server.print(current + " used " + held + " on " + name(state) + " at " + text(pos) + ": " + result);
    }

    /** The held block item used against the FACE of the block at pos, as a right click places it. */
    private void place(class_2338 pos, String faceName) {
        class_3222 player = player();
        class_1799 stack = player.method_6047();
        if (!(stack.method_7909() instanceof class_1747 item)) throw new IllegalStateException(current + " holds no block");
        class_2350 face = null;
        for (class_2350 d : class_2350.values()) if (d.toString().equals(faceName)) face = d;
        if (face == null) throw new IllegalArgumentException("Unknown face: " + faceName + " (down, up, north, south, west, east)");
        String placed = name(stack);
        // The hit point is the centre of the named face rather than where the player looks, and
        // there is no reach check as in the game.
        class_243 at = new class_243(pos.method_10263() + 0.5D + face.method_10148() * 0.5D,
                pos.method_10264() + 0.5D + face.method_10164() * 0.5D, pos.method_10260() + 0.5D + face.method_10165() * 0.5D);
        class_1269 result = item.method_7712(new class_1750(level(), player, class_1268.field_5808, stack, new class_3965(at, face, pos)));
        server.print(current + " placed " + placed + " against the " + face + " of " + text(pos) + ": " + result);
    }

    /** The server side of a player breaking a block: BEFORE (any false cancels), the break, AFTER. */
    private void breakBlock(class_2338 pos) {
        class_3222 player = player();
        class_3218 level = level();
        class_2680 state = level.method_8320(pos);
        class_2586 blockEntity = level.method_8321(pos);
        // Only air and unbreakable blocks are refused: unlike the game there is no reach,
        // game-mode, mining-time or tool check, and the block always drops.
        if (state.method_26215() || state.method_26214(level, pos) < 0.0F) {
            throw new IllegalStateException(name(state) + " at " + text(pos) + " cannot be broken");
        }
        for (var l : PlayerBlockBreakEvents.BEFORE.listeners()) {
            if (!l.beforeBlockBreak(level, player, pos, state, blockEntity)) {
                server.print("Breaking " + name(state) + " at " + text(pos) + " was cancelled");
                return;
            }
        }
        level.method_22352(pos, true);
        for (var l : PlayerBlockBreakEvents.AFTER.listeners()) l.afterBlockBreak(level, player, pos, state, blockEntity);
        server.print(current + " broke " + name(state) + " at " + text(pos));
    }

    /** A melee hit with the player's attack damage, or with the given damage (as a weapon would deal). */
    private void attack(class_1297 target, Float weapon) {
        class_3222 player = player();
        // Only the damage is dealt: unlike the game's melee attack there is no reach check, attack
        // cooldown, critical hit, knockback or enchantment bonus.
        float damage = weapon != null ? weapon : (float) player.method_26825(class_5134.field_23721);
        boolean hurt = target.method_5643(player.method_37908().method_48963().method_48802(player), damage);
        server.print(current + " attacked " + name(target) + (hurt ? " for " + damage : " to no effect"));
    }

    private void kill(class_1297 entity) {
        if (entity instanceof class_1309) {
            entity.method_5643(entity.method_37908().method_48963().method_51847(), Float.MAX_VALUE);
        } else {
            entity.method_31472();
        }
        server.print("Killed " + name(entity));
    }

    private void entities(double radius) {
        class_243 from = current == null ? null : player().method_19538();
        List<class_1297> near = level().entities().stream()
                .filter(e -> from == null || e.method_19538().method_1022(from) <= radius)
                .sorted(Comparator.comparingDouble(e -> from == null ? 0.0D : e.method_19538().method_1022(from)))
                .toList();
        server.print(near.size() + " entities" + (from == null ? "" : " within " + radius));
        for (class_1297 e : near) {
            server.print(name(e) + " at " + text(e.method_19538())
                    + (e instanceof class_1309 living ? String.format(" health %.1f/%.1f", living.method_6032(), living.method_6063()) : "")
                    + (e instanceof class_3222 player ? " holding " + name(player.method_6047()) + " / " + name(player.method_6079()) : ""));
        }
    }

    private void summon(String[] w) {
        class_1299<?> type = lookup(class_7923.field_41177, arg(w, 1), "entity type");
        class_1297 entity = type.method_5883(level());
        if (entity == null) throw new IllegalArgumentException("Cannot summon " + w[1]);
        class_243 at = vec(w, 2);
        entity.method_5808(at.field_1352, at.field_1351, at.field_1350, 0.0F, 0.0F);
        level().method_8649(entity);
        server.print("Summoned " + name(entity));
    }

    private void setBlock(String[] w) {
        class_2338 pos = blockPos(w, 1);
        class_2680 state = lookup(class_7923.field_41175, arg(w, 4), "block").method_9564();
        if (w.length > 5) {
            for (String pair : w[5].split(",")) {
                String[] kv = pair.split("=", 2);
                state = state.with(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        level().method_8652(pos, state, 3);
        server.print("Changed the block at " + text(pos) + " to " + name(state));
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) throw new IllegalArgumentException("Missing argument " + i + " of " + w[0] + " (help lists the commands)");
        return w[i];
    }

    private class_3222 player() {
        if (current == null) throw new IllegalStateException("No current player: join NAME first");
        return named(current);
    }

    private class_3222 named(String name) {
        class_3222 player = server.method_3760().byName(name);
        if (player == null) throw new IllegalArgumentException("No player named " + name + " is online");
        return player;
    }

    /** The current player's level, or the overworld when no player is current. */
    private class_3218 level() {
        return current == null ? server.method_30002() : (class_3218) player().method_37908();
    }

    /** The entity with that numeric id, else the one whose UUID starts with that text, in any level. */
    private class_1297 entity(String ref) {
        for (boolean byId : new boolean[] {true, false}) {
            for (class_3218 level : server.method_3738()) {
                for (class_1297 e : level.entities()) {
                    if (byId ? String.valueOf(e.method_5628()).equals(ref) : e.method_5667().toString().startsWith(ref)) return e;
                }
            }
        }
        throw new IllegalArgumentException("No entity " + ref);
    }

    private static <T> T lookup(class_2378<T> registry, String id, String what) {
        class_2960 key = new class_2960(id);
        if (!registry.ids().contains(key)) throw new IllegalArgumentException("Unknown " + what + ": " + id);
        return registry.get(key);
    }

    /** Three coordinates from w[i]; {@code ~} and {@code ~N} are relative to the current player. */
    private class_243 vec(String[] w, int i) {
        class_243 base = current == null ? class_243.field_1353 : player().method_19538();
        return new class_243(coord(arg(w, i), base.field_1352), coord(arg(w, i + 1), base.field_1351), coord(arg(w, i + 2), base.field_1350));
    }

    /**
     * Only absolute and ~ coordinates are read; the game's ^ local coordinates are not.
     */
    private static double coord(String s, double base) {
        if (!s.startsWith("~")) return Double.parseDouble(s);
        return base + (s.length() == 1 ? 0.0D : Double.parseDouble(s.substring(1)));
    }

    private class_2338 blockPos(String[] w, int i) {
        class_243 v = vec(w, i);
        return class_2338.method_49637(v.field_1352, v.field_1351, v.field_1350);
    }

    private static String name(class_1799 stack) {
        return String.valueOf(class_7923.field_41178.method_10221(stack.method_7909()));
    }

    private static String name(class_2680 state) {
        return String.valueOf(class_7923.field_41175.method_10221(state.method_26204()));
    }

    private static String name(class_1297 entity) {
        return "#" + entity.method_5628() + " " + class_7923.field_41177.method_10221(entity.method_5864())
                + (entity instanceof class_3222 player ? " " + player.method_7334().getName() : "");
    }

    private static String text(class_243 v) {
        return String.format("%.2f %.2f %.2f", v.field_1352, v.field_1351, v.field_1350);
    }

    private static String text(class_2338 pos) {
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }
}
