/*
 * Persistent world state that runs the escalation events and records which one-off events have
 * happened. One instance lives in the overworld's saved data, whichever level get is called with,
 * and the stage comes from the overworld's day count compared against configured thresholds. tick
 * does nothing by day; at night it resets per-night counters once per day number, then every 20
 * game ticks rolls for each unlocked event: a door opening, a light going out, the cellar breach
 * and the portal room. Each change to saved fields is followed by marking the state dirty so it
 * gets written out.
 */
package com.fennevia.escalation;

import com.fennevia.HSConfig;
import com.fennevia.FenneVia;
import com.fennevia.block.ClaimLanternBlock;
import com.fennevia.house.SpawnHouse;
import com.fennevia.portal.PortalRoomBuilder;
import com.fennevia.room.Room;
import com.fennevia.room.RoomManager;
import com.fennevia.util.Levels;

import it.unimi.dsi.fastutil.longs.LongIterator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_18;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Drives the slow slide into horror. Stages open only once the world has aged
 * enough: doors, then lights, then the cellar breach, and finally the portal
 * room. Events only happen at night and away from players.
 */
public final class EscalationManager extends class_18 {

    /**
     * Key under which the state is stored in the overworld's saved data.
     */
    public static final String FILE = "fennevia_escalation";

    /** Nothing happens to blocks within this distance of a player. */
    private static final double PRIVACY_RADIUS = 26.0;

    private boolean cellarBreached;
    private boolean portalRoomPlaced;
    /**
     * Packed block position of the grown portal room; Long.MIN_VALUE until one is placed.
     */
    private long portalRoomPos = Long.MIN_VALUE;

    /** World day the nightly counters were last reset. */
    private long lastNightHandled = -1L;
    private int lightsOutThisNight;

    public static EscalationManager get(class_3218 level) {
        class_3218 overworld = level.method_8503().method_30002();
        return overworld.method_17983().method_17924(
                EscalationManager::load, EscalationManager::new, FILE);
    }

    public static long dayCount(class_3218 level) {
        // Counts whole days from the overworld's time of day; for example, 50000 ticks gives day
        // 2.
        return level.method_8503().method_30002().method_8532() / 24000L;
    }

    public Stage stage(class_3218 level) {
        long day = dayCount(level);
        // Checks run from the latest stage down, so the highest threshold reached wins even if the
        // configured days are out of order.
        if (day >= HSConfig.SERVER.stagePortalDay.get()) return Stage.PORTAL;
        if (day >= HSConfig.SERVER.stageCellarDay.get()) return Stage.CELLAR;
        if (day >= HSConfig.SERVER.stageLightsDay.get()) return Stage.LIGHTS;
        if (day >= HSConfig.SERVER.stageDoorsDay.get()) return Stage.DOORS;
        return Stage.PRESENCE;
    }

    public boolean isCellarBreached() {
        return cellarBreached;
    }

    public boolean isPortalRoomPlaced() {
        return portalRoomPlaced;
    }

    public void tick(class_3218 level) {
        if (!level.method_23886()) return;

        long night = dayCount(level);
        // Runs once per day number, and only at night because of the early return above, so the
        // lights-out count restarts each night.
        if (night != lastNightHandled) {
            lastNightHandled = night;
            lightsOutThisNight = 0;
            method_80();
        }

        // Event rolls happen only on game ticks divisible by 20.
        if (level.method_8510() % 20 != 0) return;

        Stage stage = stage(level);
        RoomManager rooms = RoomManager.get(level);

        if (stage.ordinal() >= Stage.DOORS.ordinal()
                && level.field_9229.method_43048(14) == 0) {
            openADoor(level, rooms);
        }
        if (stage.ordinal() >= Stage.LIGHTS.ordinal()
                && lightsOutThisNight < HSConfig.SERVER.lightsOutPerNight.get()
                && level.field_9229.method_43048(40) == 0) {
            putALightOut(level, rooms);
        }
        // Breach and portal are retried on every roll until they succeed, because their flags only
        // flip on success.
        if (stage.ordinal() >= Stage.CELLAR.ordinal() && !cellarBreached) {
            breachCellar(level);
        }
        if (stage.ordinal() >= Stage.PORTAL.ordinal() && !portalRoomPlaced
                && HSConfig.SERVER.portalRoomAppears.get()) {
            growTheRoom(level);
        }
    }

    /** A closed door on a tracked room's boundary swings open with a creak. */
    private void openADoor(class_3218 level, RoomManager rooms) {
        if (!HSConfig.SERVER.canOpenDoors.get()) return;

        List<class_2338> doors = new ArrayList<>();
        for (Room room : rooms.trackedRooms()) {
            LongIterator it = room.boundary().iterator();
            // At most 64 doors are gathered, so rooms later in the tracked list may not be scanned
            // at all.
            while (it.hasNext() && doors.size() < 64) {
                class_2338 pos = class_2338.method_10092(it.nextLong());
                if (!level.method_8477(pos) || nearAnyPlayer(level, pos)) continue;
                class_2680 state = level.method_8320(pos);
                // Only door blocks whose open property is false are collected.
                if (state.method_26204() instanceof class_2323
                        && !state.method_11654(class_2323.field_10945)) {
                    doors.add(pos);
                }
            }
        }
        if (doors.isEmpty()) return;

        class_2338 chosen = doors.get(level.field_9229.method_43048(doors.size()));
        class_2680 state = level.method_8320(chosen);
        ((class_2323) state.method_26204()).method_10033(null, level, state, chosen, true);
        level.method_8396(null, chosen, class_3417.field_14664, class_3419.field_15245, 0.55f, 0.72f);
    }

    /** A single light inside a claimed room goes out. */
    private void putALightOut(class_3218 level, RoomManager rooms) {
        List<Room> claimed = rooms.claimedRooms();
        if (claimed.isEmpty()) return;
        Room room = claimed.get(level.field_9229.method_43048(claimed.size()));

        List<class_2338> lights = new ArrayList<>();
        collectLights(level, room.boundary().iterator(), lights);
        collectLights(level, room.cells().iterator(), lights);
        if (lights.isEmpty()) return;

        class_2338 target = lights.get(level.field_9229.method_43048(lights.size()));
        Levels.removeUnowned(level, target);
        level.method_8396(null, target, class_3417.field_15102, class_3419.field_15245, 0.5f, 0.8f);
        lightsOutThisNight++;
        rooms.invalidateAt(target);
        method_80();
    }

    private void collectLights(class_3218 level, LongIterator it, List<class_2338> out) {
        // The list is shared and capped at 96 entries across both calls, so cells are scanned
        // after the boundary only if the boundary left room.
        while (it.hasNext() && out.size() < 96) {
            class_2338 pos = class_2338.method_10092(it.nextLong());
            if (!level.method_8477(pos) || nearAnyPlayer(level, pos)) continue;
            class_2680 state = level.method_8320(pos);
            // Only the room's own illumination is extinguished - claim
            // lanterns stay lit.
            if (state.method_26213() >= 7 && !(state.method_26204() instanceof ClaimLanternBlock)) {
                out.add(pos);
            }
        }
    }

    /** Digs the breach under the spawn house's cellar once nobody is near it. */
    private void breachCellar(class_3218 level) {
        class_2338 cellar = SpawnHouse.get(level).cellarBreachPoint();
        if (cellar == null) return;
        // Retried on the next roll if the point is unloaded or a player is within 26 blocks.
        if (!level.method_8477(cellar) || nearAnyPlayer(level, cellar)) return;

        boolean opened = CellarBreach.dig(level, cellar);
        if (opened) {
            cellarBreached = true;
            method_80();
            FenneVia.LOG.info("Cellar breached at {}", cellar);
        }
    }

    private void growTheRoom(class_3218 level) {
        class_2338 placed = PortalRoomBuilder.tryGrowRoom(level);
        if (placed != null) {
            portalRoomPlaced = true;
            // Stored as a packed long so it can go straight into the tag.
            portalRoomPos = placed.method_10063();
            method_80();
            FenneVia.LOG.info("Portal room grown at {}", placed);
        }
    }

    private static boolean nearAnyPlayer(class_3218 level, class_2338 pos) {
        // True when any player is found within 26 blocks of the block's centre.
        return level.method_18459(
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, PRIVACY_RADIUS, false) != null;
    }

    // --- commands --------------------------------------------------------------

    /** Grows the portal room now, even if one was placed before. */
    public void forcePortalRoom(class_3218 level) {
        // Clearing the flag first lets growTheRoom run; the flag is set again only if placement
        // succeeds.
        portalRoomPlaced = false;
        growTheRoom(level);
    }

    public void forceCellarBreach(class_3218 level) {
        // While the flag stays false, tick retries the breach later if this attempt is blocked by
        // a nearby player or an unloaded point.
        cellarBreached = false;
        breachCellar(level);
    }

    // --- persistence -----------------------------------------------------------

    public static EscalationManager load(class_2487 tag) {
        EscalationManager manager = new EscalationManager();
        manager.cellarBreached = tag.method_10577("cellar");
        manager.portalRoomPlaced = tag.method_10577("portal");
        manager.portalRoomPos = tag.method_10537("portalPos");
        // Missing keys read as false or zero.
        manager.lastNightHandled = tag.method_10537("night");
        manager.lightsOutThisNight = tag.method_10550("lightsOut");
        return manager;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10556("cellar", cellarBreached);
        tag.method_10556("portal", portalRoomPlaced);
        tag.method_10544("portalPos", portalRoomPos);
        tag.method_10544("night", lastNightHandled);
        tag.method_10569("lightsOut", lightsOutThisNight);
        return tag;
    }
}
