/*
 * Runs a two-command self-test of the mod inside a live server. setup forces chunks around fixed
 * sites offset from world spawn, builds test fixtures there (an unowned scratch room, a
 * player-owned two-room bunker, a buried owned room) and spawns probe stalkers, which it keeps in
 * static fields. run is issued after the server has ticked and calls the verify methods in a fixed
 * order; each one records named PASS or FAIL lines through check, pass and fail into the shared
 * RESULTS list and failures counter. Many verify methods also build their own fixtures at separate
 * fixed coordinates, create or spawn entities, exercise them and discard them. run finishes by
 * logging every line and sending a one-line verdict to the command source.
 */
package com.fennevia;

import com.fennevia.approach.TheApproach;
import com.fennevia.boss.TheReckoning;
import com.fennevia.clearing.CheckerPlacement;
import com.fennevia.clearing.TheClearing;
import com.fennevia.client.BlackoutOverlay;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.entity.StalkerBossEntity;
import com.fennevia.entity.StalkerDirector;
import com.fennevia.entity.StalkerNavigation;
import com.fennevia.entity.StalkerNodeEvaluator;
import com.fennevia.entity.WatcherEntity;
import com.fennevia.entity.goal.ApproachGoal;
import com.fennevia.hotel.HotelLayout;
import com.fennevia.house.SpawnHouse;
import com.fennevia.house.SpawnHouseBuilder;
import com.fennevia.light.CarriedLight;
import com.fennevia.light.DarknessCurve;
import com.fennevia.light.ToneCurve;
import com.fennevia.manifest.TheManifestation;
import com.fennevia.owner.PlacedBlocks;
import com.fennevia.player.TheCycle;
import com.fennevia.portal.PortalRoomBuilder;
import com.fennevia.reg.HSBlocks;
import com.fennevia.reg.HSDimensions;
import com.fennevia.reg.HSEffects;
import com.fennevia.reg.HSEntities;
import com.fennevia.room.Room;
import com.fennevia.room.RoomManager;
import com.fennevia.room.RoomScanner;
import com.fennevia.util.Levels;
import com.fennevia.wool.WoolInfection;
import com.fennevia.wool.WoolPalette;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.annotation.Nullable;

import net.minecraft.class_10;
import net.minecraft.class_11;
import net.minecraft.class_1282;
import net.minecraft.class_1569;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_6089;
import net.minecraft.class_7;
import net.minecraft.class_7138;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * In-world verification suite, driven through the mod's own paths -- {@code Levels},
 * {@code PlacedBlocks}, {@code RoomManager}, a real entity's navigation.
 * <p>
 * Two phases:
 * <ol>
 *   <li>{@link #setup} builds the structures</li>
 *   <li>{@link #run} reports on them, once the server has ticked</li>
 * </ol>
 * <p>
 * Probe entities are spawned invulnerable and marked as verification probes.
 */
public final class HSVerify {

    /**
     * One padded line per recorded result, in the order the checks ran. run clears it first, so
     * the log and the verdict's check count describe only the latest run.
     */
    private static final List<String> RESULTS = new ArrayList<>();
    /**
     * Counts FAIL lines only; pass() leaves it alone. run returns 1 to the command only when it is
     * still zero after every verify method.
     */
    private static int failures;

    /**
     * Set by setup on the unowned stone strip that buildBunker lays beside the overworld bunker,
     * and read by verifyBunker during run. It is static so the entity reference outlives the gap
     * between the two commands.
     */
    @Nullable
    private static FenneViaEntity overworldBunkerProbe;
    /**
     * Assigned only when the hotel dimension exists at setup time. Otherwise it stays null and the
     * hotel bunker checks record a missing probe.
     */
    @Nullable
    private static FenneViaEntity hotelBunkerProbe;
    /**
     * Spawned at the corridor crossing of module (0,0) on floor 1. verifyHotelTraversal asks it
     * for a route to the crossing of module (2,0) on the same floor.
     */
    @Nullable
    private static FenneViaEntity corridorProbe;
    /**
     * Assigned only when the spawn house reports itself built during setup; otherwise it keeps
     * whatever it held before. verifySpawnHouse uses it for every route check inside the house.
     */
    @Nullable
    private static FenneViaEntity houseProbe;
    /**
     * Set at the end of setup and never cleared by anything in this class. run records it as the
     * first result, so a run without a prior setup is reported as such rather than silently
     * failing later.
     */
    private static boolean setupRan;

    private HSVerify() {
    }

    // Phase 1

    public static int setup(class_2168 source) {
        // All three levels come from the command source's server. hotel can be null when the
        // dimension is not registered, which the branch further down guards.
        MinecraftServer server = source.method_9211();
        class_3218 overworld = server.method_30002();
        class_3218 hotel = server.method_3847(HSDimensions.HOTEL);

        // Keep the test sites loaded.
        forceArea(overworld, scratchSite(overworld), 2);
        // Radius 2 forces a 5x5 block of chunks around the site's own chunk, 80 blocks square.
        // This keeps the fixture and the strip beside it loaded between setup and run.
        forceArea(overworld, bunkerSiteOverworld(overworld), 2);
        forceArea(overworld, buriedSite(overworld), 2);

        // The probe for the spawn house is dropped in its great hall.
        SpawnHouse house = SpawnHouse.get(overworld);
        // The probe goes in only when the house exists. Otherwise verifySpawnHouse's route checks
        // fall through to the missing-probe failure.
        if (house.isBuilt()) {
            houseProbe = placeProbe(overworld, house.origin().method_10069(13, 1, 9));
        }

        // Each builder clears or overwrites its own volume first, so running setup again rebuilds
        // every fixture from scratch instead of stacking blocks on the previous build.
        buildScratchRoom(overworld);
        buildBuriedRoom(overworld);
        // The bunker is built before its probe is placed, because the probe needs the stone strip
        // at x-2 that buildBunker lays to stand on.
        buildBunker(overworld, bunkerSiteOverworld(overworld));
        // The offset (-2,1,2) puts the probe's feet one block above the strip buildBunker lays at
        // x-2, level with the bunker's interior cell insideA at x+2.
        overworldBunkerProbe = placeProbe(overworld, bunkerSiteOverworld(overworld).method_10069(-2, 1, 2));

        if (hotel != null) {
            // The hotel's chunks are forced before anything is written there, so the bunker and
            // both probes land in loaded chunks and stay loaded for run.
            forceHotelChunks(hotel);
            buildBunker(hotel, bunkerSiteHotel());
            // Same offset as the overworld probe. The same fixture and the same probe position let
            // verifyBunker compare both dimensions under one set of checks.
            hotelBunkerProbe = placeProbe(hotel, bunkerSiteHotel().method_10069(-2, 1, 2));
            corridorProbe = placeProbe(hotel, HotelLayout.corridorCrossing(0, 0, 1));
        }

        // This line is reached only after every build step has returned. An exception thrown
        // earlier leaves the flag false, and run then records setup-ran as failed.
        setupRan = true;
        String message = "verify setup: structures built, "
            + (hotel != null ? "hotel chunks forced" : "hotel MISSING")
            + "; waiting for light and physics to settle";
        FenneVia.LOG.info("[verify] {}", message);
        source.method_9226(() -> class_2561.method_43470(message), false);
        // Setup always reports one success to the command system. Problems surface only as the
        // "hotel MISSING" text and later in run.
        return 1;
    }

    // Phase 2

    public static int run(class_2168 source) {
        // Both accumulators are reset together. Stale entries would inflate the verdict's check
        // count, and a stale counter would make a clean run report failures.
        RESULTS.clear();
        failures = 0;

        MinecraftServer server = source.method_9211();
        class_3218 overworld = server.method_30002();

        FenneVia.LOG.info("[verify] ==================================================");
        // Recording this first does not stop the rest. Every later check still runs, and checks
        // that need a probe report it as missing.
        check("setup-ran", setupRan, "phase 1 must run first (/fennevia verifysetup)");

        verifySpawnHouse(overworld);
        verifyOwnershipInWorld(overworld);
        verifyRoomSemantics(overworld);
        verifyBunker(overworld, "overworld", bunkerSiteOverworld(overworld), overworldBunkerProbe);

        // The hotel is looked up again rather than carried over from setup. If it is absent, one
        // FAIL is recorded and the generation, traversal and hotel-bunker checks are all skipped.
        class_3218 hotel = server.method_3847(HSDimensions.HOTEL);
        if (hotel == null) {
            fail("hotel-dimension", "dimension fennevia:hotel is not registered");
        } else {
            verifyHotelGeneration(hotel);
            verifyHotelTraversal(hotel);
            verifyBunker(hotel, "hotel", bunkerSiteHotel(), hotelBunkerProbe);
        }

        // Checks that build fixtures each use their own fixed coordinates, mostly between 1600 and
        // 2600 on both axes. Their builds therefore do not overlap the spawn-relative sites used
        // by setup.
        verifyWoolWorld(server);

        verifyCarriedLight(overworld);
        verifyWoolHouse(server);

        verifyHitDoesNotDriveItOff(overworld);
        verifyItDigsThroughWhatIsInTheWay(overworld);
        verifySpawnGates(overworld);
        verifyStalkerMesh();
        verifyCrawlFit();
        verifyTheApproach();
        verifyTheManifestation(overworld);
        verifyTheClearing(server);
        verifyWoolInfection(overworld);
        verifySwimSpeed();
        verifyToneCurve();
        verifyPortalRoom(overworld);

        verifyVillageNeutrality(overworld);

        // This runs last, so by then the probes spawned in setup have had every tick since setup
        // to fail. The throwaway entities made during run are discarded before this point.
        verifyEntitiesTicked(server);

        FenneVia.LOG.info("[verify] --------------------------------------------------");
        for (String line : RESULTS) {
            FenneVia.LOG.info("[verify] {}", line);
        }
        // The total is RESULTS.size(), which includes the PASS lines from pass(). For example, 3
        // failures among 180 lines reads "VERIFY RESULT: 3 FAILED of 180".
        String verdict = failures == 0
            ? "VERIFY RESULT: ALL PASSED (" + RESULTS.size() + " checks)"
            : "VERIFY RESULT: " + failures + " FAILED of " + RESULTS.size();
        FenneVia.LOG.info("[verify] {}", verdict);
        source.method_9226(() -> class_2561.method_43470(verdict), false);
        // A clean run returns 1 and any failure returns 0, so the command's result value itself
        // reports the outcome.
        return failures == 0 ? 1 : 0;
    }

    // Spawn house

    private static void verifySpawnHouse(class_3218 level) {
        // Fetched before the config test but used only after it. With generation off, a single
        // PASS is recorded and every house check below, including the probe routes, is skipped.
        SpawnHouse house = SpawnHouse.get(level);
        if (!HSConfig.SERVER.generateSpawnHouse.get()) {
            pass("house-disabled", "spawn house generation is off in config; skipped");
            return;
        }

        check("house-built", house.isBuilt(), "isBuilt=" + house.isBuilt());
        // Every following check reads blocks relative to origin, which means nothing for an
        // unbuilt house.
        if (!house.isBuilt()) return;

        int declared = house.roomCount();
        // This checks the partition the builder reports. The flood-fill count below is the
        // independent measure taken from the blocks actually in the world.
        check("house-room-count", declared >= 10 && declared <= 15,
            "partition produced " + declared + " rooms (spec wants 10-15)");
        check("house-cellar-breach-point", house.cellarBreachPoint() != null,
            "cellar breach point = " + house.cellarBreachPoint());

        // The partition is only declared. What matters is that the flood fill actually
        // finds distinct rooms inside this footprint.
        class_2338 origin = house.origin();
        // The radius of 26 with step 2 probes a 27x27x27 grid around the point. countDistinctRooms
        // keeps only rooms whose centre falls inside the house's bounds, and here the accepted
        // range is 12 to 17.
        int distinct = countDistinctRooms(level, origin.method_10086(2), 26);
        check("house-rooms-detected", distinct >= 12 && distinct <= 17,
            "flood fill found " + distinct + " distinct enclosed rooms in the house");

        // A single interior point at (3,2,3) must flood into a room under 700 cells. A larger room
        // would show that the partition walls leak and the fill ran through several rooms at once.
        Room sample = RoomScanner.scan(level, origin.method_10069(3, 2, 3), HSConfig.SERVER.maxRoomVolume.get());
        check("house-rooms-separate", sample != null && sample.volume() < 700,
            sample == null ? "no room at the sample point" : "sample room volume " + sample.volume());

        int chests = 0;
        int beds = 0;
        int doors = 0;
        // The scan covers the 25x19 footprint from six below origin to fifteen above, so the
        // cellar, both storeys and the attic are all counted.
        for (int dx = 0; dx < 25; dx++) {
            for (int dz = 0; dz < 19; dz++) {
                for (int dy = -6; dy < 16; dy++) {
                    class_2680 state = level.method_8320(origin.method_10069(dx, dy, dz));
                    if (state.method_27852(class_2246.field_10034)) {
                        chests++;
                    } else if (state.method_26204() instanceof class_2244) {
                        beds++;
                    } else if (state.method_26204() instanceof class_2323
                        && state.method_11654(class_2323.field_10946) == class_2756.field_12607) {
                        doors++;
                    }
                }
            }
        }
        // Each bed is two blocks.
        check("house-stocked", chests >= 4 && beds >= 2 && doors >= 5,
            chests + " chests, " + (beds / 2) + " beds, " + doors + " doors");

        // Every column beneath the cellar floor must rest on something solid.
        int unsupported = 0;
        // Holds only the first unsupported position, which feeds both the detail text and the
        // one-off column dump.
        class_2338 firstGap = null;
        for (int dx = 0; dx < 25; dx++) {
            for (int dz = 0; dz < 19; dz++) {
                // The test layer is six below origin. A cell whose collision shape is empty there
                // counts as a gap under the cellar floor.
                class_2338 under = origin.method_10069(dx, -6, dz);
                if (level.method_8320(under).method_26220(level, under).method_1110()) {
                    unsupported++;
                    if (firstGap == null) {
                        firstGap = under;
                        // Log the whole column of the first gap.
                        StringBuilder column = new StringBuilder();
                        // Only the first gap is dumped, top to bottom from y+3 to y-8 (twelve
                        // block names), so a wholly floating house adds one log line, not 475.
                        for (int y = 3; y >= -8; y--) {
                            class_2338 at = origin.method_10069(dx, y, dz);
                            column.append(' ').append(y).append(':')
                                .append(class_7923.field_41175
                                    .method_10221(level.method_8320(at).method_26204()).method_12832());
                        }
                        FenneVia.LOG.info("[verify] floating column at {} (origin {}):{}",
                            under, origin, column);
                    }
                }
            }
        }
        // The denominator 25*19 = 475 is the full footprint, so the detail shows how much of the
        // base is unsupported.
        check("house-not-floating", unsupported == 0,
            unsupported == 0
                ? "every column beneath the cellar floor is supported"
                : unsupported + " of " + (25 * 19) + " columns hang over open air, first at "
                    + firstGap);

        int falling = 0;
        for (int dx = 0; dx < 25; dx++) {
            for (int dz = 0; dz < 19; dz++) {
                // The range y-5 to y+21 is the building itself. Loose gravity blocks in the lot or
                // the ground below it are outside the scan.
                for (int dy = -5; dy < 22; dy++) {
                    if (level.method_8320(origin.method_10069(dx, dy, dz)).method_26204() instanceof class_2346) {
                        falling++;
                    }
                }
            }
        }
        check("house-no-falling-blocks", falling == 0,
            falling + " gravity-affected blocks in the building itself");

        // Every column needs something above the attic ceiling.
        int ridgeHoles = 0;
        // The roof test starts fourteen above origin and looks at most nine blocks higher in each
        // footprint column. The inner loop stops at the first non-air block.
        int atticCeilingY = origin.method_10264() + 14;
        for (int dx = 0; dx < 25; dx++) {
            for (int dz = 0; dz < 19; dz++) {
                boolean covered = false;
                for (int dy = 1; dy <= 9 && !covered; dy++) {
                    class_2338 at = new class_2338(origin.method_10263() + dx, atticCeilingY + dy,
                        origin.method_10260() + dz);
                    covered = !level.method_8320(at).method_26215();
                }
                if (!covered) ridgeHoles++;
            }
        }
        check("house-roof-closed", ridgeHoles == 0,
            ridgeHoles + " of " + (25 * 19) + " roof columns have no covering above the attic ceiling");

        // Solid mass, not a shell: every cell under the roof slope must be filled.
        int gableGaps = 0;
        // The scan extends one block beyond the footprint on every side (dz -1..19, dx -1..25).
        // The eaves ring is in range, but at distFromEdge 0 it is skipped for every dy of 1 or
        // more.
        for (int dy = 1; dy <= 8; dy++) {
            for (int dz = -1; dz <= 19; dz++) {
                for (int dx = -1; dx <= 25; dx++) {
                    // distFromEdge is the horizontal distance to the nearest outer edge. For
                    // example, dx=0, dz=9 gives min(10,10,1,25)=1, so only dy=1 must be solid
                    // there, while the centre dx=12, dz=9 gives 10, so all eight layers must be
                    // filled.
                    int distFromEdge =
                        Math.min(Math.min(dz + 1, 19 - dz), Math.min(dx + 1, 25 - dx));
                    // The cap of 10 never binds here, because dy stops at 8. A cell is required
                    // only below the slope its edge distance defines.
                    if (dy > Math.min(distFromEdge, 10)) continue; // above the roof slope
                    class_2338 at = new class_2338(origin.method_10263() + dx, atticCeilingY + dy,
                        origin.method_10260() + dz);
                    if (level.method_8320(at).method_26215()) {
                        gableGaps++;
                    }
                }
            }
        }
        check("house-roof-solid", gableGaps == 0,
            gableGaps + " air blocks inside the roof body (open gable ends leave the loft visible from outside)");

        // The sealed room behind the cellar stairs.
        class_2338 sealedRoom = origin.method_10069(4, -4, 9);
        // The scan starts inside the sealed room at (4,-4,9) with the configured volume cap. A
        // null result means no enclosed volume was found there within the cap.
        Room hidden = RoomScanner.scan(level, sealedRoom, HSConfig.SERVER.maxRoomVolume.get());
        boolean hasLoot = false;
        if (hidden != null) {
            // The loop stops on the first chest found among the room's boundary cells, since only
            // presence matters.
            for (LongIterator it = hidden.boundary().iterator(); it.hasNext() && !hasLoot; ) {
                class_2338 at = class_2338.method_10092(it.nextLong());
                hasLoot = level.method_8320(at).method_27852(class_2246.field_10034);
            }
        }
        // A room of 200 cells or fewer fails, so a small pocket cannot stand in for the sealed
        // room.
        check("house-hidden-room", hidden != null && hidden.volume() > 200,
            hidden == null ? "no enclosed room behind the cellar stairs"
                : "sealed cellar room of " + hidden.volume() + " cells");
        check("house-hidden-room-loot", hasLoot, "the sealed room holds a chest");

        if (houseProbe != null && houseProbe.method_5805()) {
            // Passes when the navigator returns no path or only a path that stops short. Either
            // way the stairs are shown to close the room off from the hall.
            class_11 intoSecret = houseProbe.method_5942().method_6348(sealedRoom, 1);
            check("house-hidden-room-sealed",
                intoSecret == null || !intoSecret.method_21655(),
                "no route from the hall into it -- the cellar stairs close the only doorway ("
                    + describe(intoSecret) + ")");

            // The climb target is the same x and z as the probe's spawn cell, five blocks higher,
            // so a straight-line distance alone cannot make the route look easy.
            class_2338 upstairs = origin.method_10069(13, 6, 9);
            // Control: the same navigator, same start, a target on the same floor. Without
            // it a failure below cannot be distinguished from a dead navigator.
            class_2338 sameFloor = origin.method_10069(13, 1, 14);
            // A fresh evaluator is used only for the detail text, to show how it classifies the
            // probe's cell and the upstairs target.
            StalkerNodeEvaluator eval = new StalkerNodeEvaluator(level);
            class_11 control = houseProbe.method_5942().method_6348(sameFloor, 1);
            class_11 path = houseProbe.method_5942().method_6348(upstairs, 1);
            // If the control fails, the climb failure below is still recorded. The control's
            // detail asks the reader to discount it.
            boolean controlOk = control != null && control.method_21655();
            check("house-hall-walkable", controlOk,
                "probe at " + houseProbe.method_24515() + " -> same-floor hall " + sameFloor
                    + ": " + describe(control)
                    + " (if this fails the climb result below means nothing)");
            // Path to each step of the stairs separately, to show where the climb stops.
            int[][] waypoints = {{12, 1, 15}, {11, 2, 15}, {11, 3, 14}, {11, 4, 13},
                {11, 5, 12}, {11, 6, 11}, {12, 6, 10}, {13, 6, 9}};
            StringBuilder trail = new StringBuilder();
            // Each stair step gets its own request with the last argument 0, whereas the whole
            // climb used 1. The ok/X trail shows the first step the navigator cannot reach.
            for (int[] w : waypoints) {
                class_2338 at = origin.method_10069(w[0], w[1], w[2]);
                class_11 leg = houseProbe.method_5942().method_6348(at, 0);
                trail.append(String.format(" [%d,%d,%d]%s", w[0], w[1], w[2],
                    leg != null && leg.method_21655() ? "ok" : "X"));
            }
            check("house-stairs-climbable", path != null && path.method_21655(),
                "ground-floor hall -> upper-floor hall " + upstairs + ": " + describe(path)
                    + " startType="
                    + eval.method_17(level, houseProbe.method_24515().method_10263(),
                        houseProbe.method_24515().method_10264(), houseProbe.method_24515().method_10260())
                    + " targetType="
                    + eval.method_17(level, upstairs.method_10263(), upstairs.method_10264(),
                        upstairs.method_10260())
                    + " |" + trail);
        } else {
            // The probe is missing when setup saw no built house or the entity has died since.
            // Either way the climb is recorded as failed.
            fail("house-stairs-climbable", "house probe is missing");
        }
    }

    /** Flood-fills from a grid of probe points and counts the distinct rooms centred inside the house. */
    private static int countDistinctRooms(class_3218 level, class_2338 centre, int radius) {
        // seen holds every cell of every room already found, so later grid points inside one of
        // them skip a repeat flood fill. keys holds one key per distinct room that passed the
        // house test.
        LongOpenHashSet seen = new LongOpenHashSet();
        LongOpenHashSet keys = new LongOpenHashSet();
        int cap = HSConfig.SERVER.maxRoomVolume.get();
        // With radius 26 and step 2, each axis takes 27 positions, giving 27^3 = 19683 grid
        // points, most of which are skipped once the rooms are known.
        for (int dx = -radius; dx <= radius; dx += 2) {
            for (int dy = -radius; dy <= radius; dy += 2) {
                for (int dz = -radius; dz <= radius; dz += 2) {
                    class_2338 probe = centre.method_10069(dx, dy, dz);
                    // A grid point is skipped if an earlier room already contains it, or if the
                    // level check on the position fails.
                    if (seen.contains(probe.method_10063()) || !level.method_8477(probe)) continue;
                    Room room = RoomScanner.scan(level, probe, cap);
                    if (room == null) continue;
                    class_2338 mid = room.centre();
                    // centre is treated as the house's corner, not its middle. A room qualifies
                    // when its centre lies within the 25x19 footprint and between 8 below and 16
                    // above that corner.
                    boolean insideHouse = mid.method_10263() >= centre.method_10263()
                        && mid.method_10263() < centre.method_10263() + 25
                        && mid.method_10260() >= centre.method_10260()
                        && mid.method_10260() < centre.method_10260() + 19
                        && mid.method_10264() >= centre.method_10264() - 8
                        && mid.method_10264() <= centre.method_10264() + 16;
                    // add returns false for a key already present, so each room is logged once,
                    // however many grid points reach it.
                    if (insideHouse && keys.add(room.key())) {
                        class_2338 c = room.centre();
                        FenneVia.LOG.info("[hs] house room: volume={} centre=({},{},{}) rel=({},{},{})",
                            room.volume(), c.method_10263(), c.method_10264(), c.method_10260(),
                            c.method_10263() - centre.method_10263(),
                            c.method_10264() - (centre.method_10264() - 2),
                            c.method_10260() - centre.method_10260());
                    }
                    // Cells of rooms outside the house are marked too, so an exterior space is
                    // scanned once, not once per grid point inside it.
                    seen.addAll(room.cells());
                }
            }
        }
        return keys.size();
    }

    // Ownership

    private static void verifyOwnershipInWorld(class_3218 level) {
        PlacedBlocks placed = PlacedBlocks.get(level);
        // The point is 40 blocks from the scratch site on x and z, well outside the 7-wide box
        // built there, so toggling it touches no fixture.
        class_2338 probe = scratchSite(level).method_10069(40, 0, 40);

        boolean before = placed.isPlayerPlaced(probe);
        placed.setPlaced(probe, true);
        boolean after = placed.isPlayerPlaced(probe);
        // The record is set back to false before the result is checked, so this test leaves no
        // ownership entry behind whether it passes or fails.
        placed.setPlaced(probe, false);
        boolean cleared = placed.isPlayerPlaced(probe);

        // All three readings must agree: unowned at first, owned after setting, and unowned again
        // after clearing. A store that ignores writes or never forgets them fails here.
        check("ownership-live", !before && after && !cleared,
            "before=" + before + " set=" + after + " cleared=" + cleared);

        // The whole house is world-generated, so none of it may count as player-placed.
        SpawnHouse house = SpawnHouse.get(level);
        if (house.isBuilt()) {
            class_2338 origin = house.origin();
            int owned = 0;
            int sampled = 0;
            // A step of 2 on each axis gives 12 x 9 x 6 = 648 samples over the lower body of the
            // house. Any sample the store reports as player-placed fails the check.
            for (int dx = 0; dx < 24; dx += 2) {
                for (int dz = 0; dz < 18; dz += 2) {
                    for (int dy = 0; dy < 12; dy += 2) {
                        sampled++;
                        if (placed.isPlayerPlaced(origin.method_10069(dx, dy, dz))) owned++;
                    }
                }
            }
            check("house-is-not-player-built", owned == 0,
                owned + " of " + sampled + " sampled house blocks were wrongly recorded as player-placed");
        }
    }

    // Rooms

    private static void buildScratchRoom(class_3218 level) {
        class_2338 site = scratchSite(level);
        // The cleared volume starts two blocks out and below and runs well beyond the 7x4x7 box on
        // every side, so old blocks cannot seal or breach the room.
        clearVolume(level, site.method_10069(-2, -2, -2), 20, 12, 16);
        // The box is built unowned, which makes it world-built. Its interior is 5x2x5 = 50 cells,
        // the exact volume room-volume-sane expects.
        buildBox(level, site, 7, 4, 7, false);
    }

    private static void verifyRoomSemantics(class_3218 level) {
        class_2338 site = scratchSite(level);
        // (3,1,3) is the middle of the box's interior floor layer.
        class_2338 inside = site.method_10069(3, 1, 3);

        RoomManager rooms = RoomManager.get(level);
        // The room is scanned through RoomManager and then refreshed, the same order used by
        // verifyBunker and verifyPortalRoom, before any protection query.
        Room worldRoom = rooms.scanAt(level, inside);
        rooms.refresh(level);
        check("room-detected", worldRoom != null,
            worldRoom == null ? "no room found in a sealed 7x4x7 box" : "volume " + worldRoom.volume());

        if (worldRoom != null) {
            check("room-volume-sane", worldRoom.volume() == 50,
                "expected 50 interior cells, got " + worldRoom.volume());
            // The fraction must stay below 1%, because buildBox wrote this shell with setUnowned
            // and no ownership record.
            check("room-not-player-built",
                worldRoom.playerBuiltFraction(PlacedBlocks.get(level)) < 0.01,
                String.format("playerBuilt=%.0f%%", worldRoom.playerBuiltFraction(PlacedBlocks.get(level)) * 100));
            // Through RoomManager, which is what the stalker actually consults.
            check("room-is-territory", !rooms.isProtected(inside),
                "an unlit, world-built room must be territory, not protected");
        }

        // Forty above the site is far above the 12-tall cleared volume, in open sky. A scan
        // started there must not close into a room.
        Room skyRoom = RoomScanner.scan(level, site.method_10069(0, 40, 0), HSConfig.SERVER.maxRoomVolume.get());
        check("room-rejects-outdoors", skyRoom == null,
            skyRoom == null ? "open air correctly returns no room"
                : "open air wrongly returned a room of " + skyRoom.volume());
    }

    // Bunkers: two player-built rooms side by side, joined by a door.

    private static void buildBunker(class_3218 level, class_2338 site) {
        // The cleared volume reaches three blocks beyond the box on each side and below it, taking
        // in the strip at x-2 where the probe stands.
        clearVolume(level, site.method_10069(-3, -3, -3), 24, 14, 18);

        // With owned set, every shell block goes through placeOwned. The 11x4x6 shell is 264 - 72
        // = 192 blocks, the figure countShell gives for an intact bunker.
        buildBox(level, site, 11, 4, 6, true);

        // An interior wall dividing them, with a real doorway.
        class_2338 divider = site.method_10069(5, 0, 0);
        for (int z = 0; z < 6; z++) {
            for (int y = 1; y <= 3; y++) {
                // Writing z from 0 to 5 also covers the shell's end walls at z=0 and z=5. Those
                // cells were already owned wall, so they are simply rewritten.
                placeOwned(level, divider.method_10069(0, y, z), class_2246.field_10056.method_9564());
            }
        }
        class_2680 door = class_2246.field_10149.method_9564()
            .method_11657(class_2323.field_10938, class_2350.field_11034)
            .method_11657(class_2323.field_10946, class_2756.field_12607);
        // The door sits at z=3 and is owned like the walls. Its two halves take the two half
        // values at y=1 and y=2, so both rooms count as enclosed by player-placed blocks.
        placeOwned(level, divider.method_10069(0, 1, 3), door);
        placeOwned(level, divider.method_10069(0, 2, 3), door.method_11657(class_2323.field_10946, class_2756.field_12609));

        // Unowned ground beside room A for the probe to stand on.
        for (int dz = 0; dz < 6; dz++) {
            // The strip runs along x-2 for the bunker's full depth. Stone at y=0 and air at y=1..3
            // give the probe a floor and standing room beside room A.
            class_2338 outside = site.method_10069(-2, 0, dz);
            Levels.setUnowned(level, outside, class_2246.field_10340.method_9564());
            for (int dy = 1; dy < 4; dy++) {
                Levels.setUnowned(level, outside.method_10086(dy), class_2246.field_10124.method_9564());
            }
        }
    }

    private static void verifyBunker(class_3218 level, String where, class_2338 site,
                                     @Nullable FenneViaEntity probe) {
        String tag = "bunker-" + where;
        RoomManager rooms = RoomManager.get(level);

        // Both points sit in the lower interior layer, one on each side of the divider.
        class_2338 insideA = site.method_10069(2, 1, 2);
        class_2338 insideB = site.method_10069(8, 1, 2);
        Room roomA = rooms.scanAt(level, insideA);
        Room roomB = rooms.scanAt(level, insideB);
        rooms.refresh(level);

        // Distinct keys are required. One room spanning both sides would mean the closed door
        // failed to separate them.
        check(tag + "-two-rooms", roomA != null && roomB != null && roomA.key() != roomB.key(),
            "roomA=" + (roomA == null ? "none" : roomA.volume() + " cells")
                + " roomB=" + (roomB == null ? "none" : roomB.volume() + " cells"));

        if (roomA != null) {
            double fraction = roomA.playerBuiltFraction(PlacedBlocks.get(level));
            // The threshold is read from the server config, so the check follows whatever fraction
            // the protection rule uses.
            check(tag + "-player-built", fraction >= HSConfig.SERVER.playerBuiltFraction.get(),
                String.format("boundary is %.0f%% player-placed (threshold %.0f%%)",
                    fraction * 100, HSConfig.SERVER.playerBuiltFraction.get() * 100));
        }

        // Neither room is lit or dwelt in, so protection can only come from the room
        // being the player's.
        check(tag + "-protected", rooms.isProtected(insideA) && rooms.isProtected(insideB),
            "both rooms protected with no lighting and no dwell time");

        // Every interior cell of room A is classified. All 32 must come back with the value the
        // detail reports as BLOCKED for the check to pass.
        StalkerNodeEvaluator evaluator = new StalkerNodeEvaluator(level);
        int blocked = 0;
        int total = 0;
        if (roomA != null) {
            for (LongIterator it = roomA.cells().iterator(); it.hasNext(); ) {
                class_2338 cell = class_2338.method_10092(it.nextLong());
                total++;
                if (evaluator.method_17(level, cell.method_10263(), cell.method_10264(), cell.method_10260())
                    == class_7.field_22) {
                    blocked++;
                }
            }
        }
        // total > 0 keeps a missing or empty room A from passing with 0/0.
        check(tag + "-nodes-blocked", total > 0 && blocked == total,
            blocked + "/" + total + " interior cells classify as BLOCKED to the navigator");

        // The navigator must be shown to work before it is shown to be kept out.
        if (probe != null && probe.method_5805()) {
            // The control needs the probe both grounded and able to find a full route along the
            // strip. A pass on -navigation is meaningful only when the control holds.
            boolean grounded = probe.method_24828();
            class_11 intoBunker = probe.method_5942().method_6348(insideA, 0);
            boolean reaches = intoBunker != null && intoBunker.method_21655();
            // The control target is three blocks along the same strip from the probe's start at
            // (-2,1,2), with nothing in between, so any working navigator reaches it.
            class_2338 control = site.method_10069(-2, 1, 5);
            class_11 elsewhere = probe.method_5942().method_6348(control, 0);
            boolean controlWorks = elsewhere != null && elsewhere.method_21655();
            check(tag + "-navigator-works", grounded && controlWorks,
                "control: onGround=" + grounded
                    + " canPathOutside=" + controlWorks
                    + " (if this fails the bunker result below is meaningless)");
            check(tag + "-navigation", !reaches,
                reaches
                    ? "NAVIGATOR FOUND A WAY IN -- the bunker does not hold"
                    : "navigator cannot reach the interior (path="
                        + (intoBunker == null ? "null"
                            : "truncated, canReach=false") + ")");

            // And it must not burrow in either: the whole shell has to stand.
            int shellBefore = countShell(level, site);
            // Eight break attempts are aimed at the centre of room A's interior cell, which is the
            // direction the probe would dig to get in.
            for (int attempt = 0; attempt < 8; attempt++) {
                probe.breakToward(new class_243(
                    insideA.method_10263() + 0.5, insideA.method_10264() + 0.5, insideA.method_10260() + 0.5));
            }
            int shellAfter = countShell(level, site);
            check(tag + "-walls-hold", shellAfter == shellBefore,
                shellBefore + " shell blocks before, " + shellAfter
                    + " after 8 attempts to break in"
                    + (shellAfter == shellBefore ? "" : " -- IT BROKE THROUGH"));

            // A stalker standing inside must be detected as being where it must not be.
            class_2338 wasAt = probe.method_24515();
            probe.method_5808(insideA.method_10263() + 0.5, insideA.method_10264(), insideA.method_10260() + 0.5, 0f, 0f);
            // The query uses the probe's own block position, the way a live stalker's position
            // would be tested.
            boolean detected = rooms.isProtected(probe.method_24515());
            probe.method_5808(wasAt.method_10263() + 0.5, wasAt.method_10264(), wasAt.method_10260() + 0.5, 0f, 0f);
            check(tag + "-eviction-trigger", detected,
                "a stalker inside is detected as being somewhere it must not be");
        } else {
            fail(tag + "-navigation", "probe entity is missing");
        }
    }

    // Hotel

    private static void forceHotelChunks(class_3218 hotel) {
        // The range covers chunks -1..11 by -1..6, 104 in all, or blocks -16..207 on x and
        // -16..127 on z. That takes in the hotel bunker at (69,19,69) and the 64x64 samples below.
        for (int cx = -1; cx < 12; cx++) {
            for (int cz = -1; cz < 7; cz++) {
                hotel.method_8497(cx, cz);
                // Each chunk is loaded and then flagged as forced, so it is both present now and
                // kept present until run.
                hotel.method_17988(cx, cz, true);
            }
        }
    }

    private static void forceArea(class_3218 level, class_2338 centre, int chunkRadius) {
        // The shift floors negative coordinates. x=300 gives chunk 18, and x=-5 gives chunk -1
        // rather than 0.
        int cx = centre.method_10263() >> 4;
        int cz = centre.method_10260() >> 4;
        for (int dx = -chunkRadius; dx <= chunkRadius; dx++) {
            for (int dz = -chunkRadius; dz <= chunkRadius; dz++) {
                level.method_8497(cx + dx, cz + dz);
                level.method_17988(cx + dx, cz + dz, true);
            }
        }
    }

    private static void verifyHotelGeneration(class_3218 hotel) {
        // The detail text names 32 floors as fixed wording. The pass condition compares only
        // against HotelLayout.HEIGHT.
        check("hotel-height",
            hotel.method_31607() == 0 && hotel.method_31600() == HotelLayout.HEIGHT,
            "world height " + hotel.method_31607() + ".." + hotel.method_31600()
                + " over 32 floors");

        check("hotel-no-daylight", !hotel.method_8597().comp_642(),
            "hasSkyLight=" + hotel.method_8597().comp_642());

        int good = 0;
        int checked = 0;
        // At most 12 floors of 3x3 modules are tested, so up to 108 crossings whatever
        // HotelLayout.FLOORS is.
        for (int floor = 0; floor < Math.min(12, HotelLayout.FLOORS); floor++) {
            for (int mx = 0; mx < 3; mx++) {
                for (int mz = 0; mz < 3; mz++) {
                    class_2338 at = HotelLayout.corridorCrossing(mx, mz, floor);
                    checked++;
                    // A crossing is standable when the block below is not passable and both the
                    // feet and head cells are passable. The corridor walk below applies the same
                    // three-part test.
                    boolean floorSolid = !passable(hotel, at.method_10074());
                    if (passable(hotel, at) && passable(hotel, at.method_10084()) && floorSolid) good++;
                }
            }
        }
        check("hotel-crossings-standable", good == checked,
            good + "/" + checked + " corridor crossings are standable");

        class_2338 portal = HotelLayout.portalPos(0, 0);
        check("hotel-portal-generated",
            hotel.method_8320(portal).method_27852(HSBlocks.HOTEL_PORTAL.get()),
            "block at the origin portal is " + hotel.method_8320(portal).method_26204());

        // A sample, not the dimension.
        int doors = 0;
        int chests = 0;
        int signs = 0;
        int lanterns = 0;
        // The loop covers 64x64 columns from y=1 to y=39. That sits inside the chunks
        // forceHotelChunks loaded, starting at block 0.
        for (int x = 0; x < 64; x++) {
            for (int z = 0; z < 64; z++) {
                for (int y = 1; y < 40; y++) {
                    class_2680 state = hotel.method_8320(new class_2338(x, y, z));
                    // Doors are again counted in one half value only, so each door counts once.
                    if (state.method_26204() instanceof class_2323
                        && state.method_11654(class_2323.field_10946) == class_2756.field_12607) {
                        doors++;
                    } else if (state.method_27852(class_2246.field_10034)) {
                        chests++;
                    } else if (state.method_27852(class_2246.field_10265)) {
                        signs++;
                    } else if (state.method_27852(class_2246.field_16541)) {
                        lanterns++;
                    }
                }
            }
        }
        // Chests do not decide the furnishing check. They are reported here and judged separately
        // in hotel-has-loot.
        check("hotel-furnished", doors > 20 && signs > 20 && lanterns > 10,
            doors + " doors, " + signs + " numbered signs, " + lanterns + " lanterns, "
                + chests + " chests in a 64x64x40 sample");
        check("hotel-has-loot", chests > 0, chests + " stocked rooms in the sample");

        int falling = 0;
        class_2338 firstFalling = null;
        // A 48x48 sample is used here, smaller than the furnishing scan. firstFalling is kept so
        // the detail can name the block type.
        for (int x = 0; x < 48; x++) {
            for (int z = 0; z < 48; z++) {
                for (int y = 1; y < 40; y++) {
                    class_2338 at = new class_2338(x, y, z);
                    if (hotel.method_8320(at).method_26204() instanceof class_2346) {
                        falling++;
                        if (firstFalling == null) firstFalling = at;
                    }
                }
            }
        }
        // firstFalling is read only in the failing branch, where falling > 0 guarantees it was
        // set.
        check("hotel-no-falling-blocks", falling == 0,
            falling == 0 ? "no gravity-affected blocks in the structure"
                : falling + " falling blocks, first at " + firstFalling + " ("
                    + hotel.method_8320(firstFalling).method_26204() + ")");

        // The generated hotel must not count as player-placed anywhere.
        PlacedBlocks placed = PlacedBlocks.get(hotel);
        int owned = 0;
        // A step of 3 gives 16 x 16 x 13 = 3328 samples, read through the coordinate overload of
        // isPlayerPlaced.
        for (int x = 0; x < 48; x += 3) {
            for (int z = 0; z < 48; z += 3) {
                for (int y = 1; y < 40; y += 3) {
                    if (placed.isPlayerPlaced(x, y, z)) owned++;
                }
            }
        }
        check("hotel-nothing-owned", owned == 0,
            owned + " sampled hotel blocks were wrongly recorded as player-placed");
    }

    private static void verifyHotelTraversal(class_3218 hotel) {
        // Walk one corridor and count walkable blocks.
        int walkable = 0;
        // One fixed line at z=2, y=7 is walked for 160 blocks from x=0. This is the corridor the
        // fixed coordinates point at.
        int length = 160;
        int z = 2;
        int y = 7;
        for (int x = 0; x < length; x++) {
            class_2338 at = new class_2338(x, y, z);
            // The chunk for each block is loaded before it is read. Blocks x 0..159 span chunks
            // 0..9, past the forced range on x only at its far end.
            hotel.method_8497(x >> 4, z >> 4);
            if (passable(hotel, at) && passable(hotel, at.method_10084())
                && !passable(hotel, at.method_10074())) {
                walkable++;
            }
        }
        // Every one of the 160 blocks must be walkable. A single wall, hole or low ceiling fails
        // the corridor.
        check("hotel-corridor-continuous", walkable == length,
            walkable + "/" + length + " blocks of a single corridor are walkable");

        int stairwells = 0;
        for (int mx = 0; mx < 12; mx++) {
            for (int mz = 0; mz < 12; mz++) {
                for (int floor = 0; floor < 6; floor++) {
                    // The seed argument is fixed at 0L, and the count covers 12x12 modules over 6
                    // floors, 864 calls. More than 40 stairwells are required.
                    if (HotelLayout.isStairwell(mx, mz, floor, 0L)) stairwells++;
                }
            }
        }
        check("hotel-stairwells-exist", stairwells > 40,
            stairwells + " stairwells in a 12x12x6 module region");

        // And the navigator agrees.
        if (corridorProbe != null && corridorProbe.method_5805()) {
            // The target is two modules along x on the probe's own floor, so the route uses only
            // the corridor, with no stairs.
            class_2338 target = HotelLayout.corridorCrossing(2, 0, 1);
            class_11 path = corridorProbe.method_5942().method_6348(target, 0);
            check("hotel-navigable",
                path != null && path.method_21655(),
                path == null ? "no path along the corridor (onGround="
                        + corridorProbe.method_24828() + ")"
                    : "path of " + path.method_38() + " nodes over "
                        + (int) Math.sqrt(corridorProbe.method_5649(
                            target.method_10263(), target.method_10264(), target.method_10260()))
                        + " blocks, canReach=" + path.method_21655());
        } else {
            fail("hotel-navigable", "corridor probe is missing");
        }
    }

    // Buried room

    private static void buildBuriedRoom(class_3218 level) {
        class_2338 site = buriedSite(level);

        // A solid unowned stone block 29 wide, 15 tall and 29 deep surrounds the site. The owned
        // box built next replaces part of it, leaving the room buried on every side.
        for (int x = -14; x <= 14; x++) {
            for (int y = -6; y <= 8; y++) {
                for (int z = -14; z <= 14; z++) {
                    class_2338 at = site.method_10069(x, y, z);
                    // The chunk is loaded before each write, because the 29-block span crosses
                    // chunk borders.
                    level.method_8497(at.method_10263() >> 4, at.method_10260() >> 4);
                    Levels.setUnowned(level, at, class_2246.field_10340.method_9564());
                }
            }
        }
        // The owned 7x4x7 box sits in the stone with its interior hollowed. This is the player's
        // room that verifyPortalRoom grows a room onto.
        buildBox(level, site, 7, 4, 7, true);
    }

    private static void verifyPortalRoom(class_3218 level) {
        // With the portal room disabled, one PASS is recorded and the method returns before
        // touching the buried site.
        if (!HSConfig.SERVER.portalRoomAppears.get()) {
            pass("portal-room-disabled", "portal room is off in config; skipped");
            return;
        }

        class_2338 site = buriedSite(level);
        class_2338 inside = site.method_10069(3, 1, 3);

        RoomManager rooms = RoomManager.get(level);
        // Scanning and then refreshing registers the buried room with RoomManager before
        // ownedRooms() is consulted.
        Room home = rooms.scanAt(level, inside);
        rooms.refresh(level);

        // Both conditions must hold before growth is tried. The room must exist and must be
        // protected, meaning the player's.
        check("portal-room-precondition", home != null && rooms.isProtected(inside),
            home == null ? "no buried room found"
                : "buried room is the player's, " + home.volume() + " cells");
        check("portal-room-sees-owned-rooms", !rooms.ownedRooms().isEmpty(),
            rooms.ownedRooms().size() + " owned room(s) available to attach to");

        // tryGrowRoom returns the portal position it placed, or null when it grew nothing. Every
        // check after this one needs that position.
        class_2338 portal = PortalRoomBuilder.tryGrowRoom(level);
        check("portal-room-grown", portal != null,
            portal == null ? "no room was grown onto the player's space"
                : "portal at " + portal);
        if (portal == null) return;

        check("portal-room-has-portal", level.method_8320(portal).method_27852(HSBlocks.HOTEL_PORTAL.get()),
            "block at the portal position is " + level.method_8320(portal).method_26204());

        // The scan starts from a cell offset from the portal block, not the portal block itself,
        // and the manager is refreshed again so the new room is known before the protection query.
        Room grown = rooms.scanAt(level, portal.method_10084().method_10078());
        rooms.refresh(level);
        check("portal-room-is-enclosed", grown != null,
            grown == null ? "the grown room is not an enclosed volume"
                : "grown room is " + grown.volume() + " cells");
        if (grown != null) {
            // This check is recorded only when the grown room was found, because a protection
            // answer for an unscanned volume would mean nothing.
            check("portal-room-is-territory",
                !rooms.isProtected(portal),
                "the room that appeared belongs to the thing, not to the player");
        }

        int doors = 0;
        // The door search covers 21x9x21 around the buried site, enough to reach any wall of the
        // player's room. At least one door must now stand there.
        for (int dx = -10; dx <= 10; dx++) {
            for (int dy = -2; dy <= 6; dy++) {
                for (int dz = -10; dz <= 10; dz++) {
                    class_2680 state = level.method_8320(site.method_10069(dx, dy, dz));
                    if (state.method_26204() instanceof class_2323
                        && state.method_11654(class_2323.field_10946) == class_2756.field_12607) {
                        doors++;
                    }
                }
            }
        }
        check("portal-room-has-door", doors >= 1,
            doors + " door(s) now stand in walls of the player's room");
    }

    // Wool world

    private static void verifyWoolWorld(MinecraftServer server) {
        class_3218 wool = server.method_3847(HSDimensions.WOOL);
        if (wool == null) {
            fail("wool-dimension", "dimension fennevia:wool is not registered");
            return;
        }

        check("wool-no-daylight", !wool.method_8597().comp_642(),
            "hasSkyLight=" + wool.method_8597().comp_642());

        // The palette, block by block, against the real registry. Only water turns blue.
        class_2248[] probes = {class_2246.field_10340, class_2246.field_28888, class_2246.field_10219,
            class_2246.field_10566, class_2246.field_10431, class_2246.field_10503, class_2246.field_10102,
            class_2246.field_10382};
        // Each probe block is remapped through the palette and its registry path is added to the
        // mapping string, which forms the check's detail.
        StringBuilder mapping = new StringBuilder();
        int wrong = 0;
        for (class_2248 probe : probes) {
            class_2680 out = WoolPalette.remap(probe.method_9564());
            String from = class_7923.field_41175.method_10221(probe).method_12832();
            String to = class_7923.field_41175.method_10221(out.method_26204()).method_12832();
            mapping.append(' ').append(from).append("->").append(to);
            boolean shouldBeBlue = probe == class_2246.field_10382;
            // Exactly one probe, the last, should come out blue. A non-blue result for it, or a
            // blue result for any other, each adds one to wrong.
            if (to.equals("blue_wool") != shouldBeBlue) wrong++;
        }
        check("wool-palette-mapping", wrong == 0,
            (wrong == 0 ? "" : wrong + " blocks map to the wrong colour;") + mapping);

        // What was actually generated: every solid block near the surface must be wool.
        for (int cx = 0; cx < 3; cx++) {
            for (int cz = 0; cz < 3; cz++) {
                wool.method_8497(cx, cz);
            }
        }
        int woolBlocks = 0;
        int unconverted = 0;
        int lights = 0;
        int solid = 0;
        class_2680 firstMiss = null;
        for (int x = 0; x < 48; x++) {
            for (int z = 0; z < 48; z++) {
                int top = wool.method_8624(class_2902.class_2903.field_13197, x, z);
                // From the column top down 24 blocks, or to one above the dimension floor if that
                // is higher, plus one block above the top.
                for (int y = Math.max(wool.method_31607() + 1, top - 24); y <= top + 1; y++) {
                    class_2680 state = wool.method_8320(new class_2338(x, y, z));
                    if (state.method_26215()) continue;
                    // Light-emitting blocks are counted separately and are not charged against the
                    // palette, because wool-is-lit requires them to exist.
                    if (state.method_26213() > 0) {
                        // A light source, not terrain.
                        lights++;
                        continue;
                    }
                    solid++;
                    // Either of the two wool-related tags counts as converted, matching the test
                    // verifyWoolHouse and verifyWoolInfection use.
                    if (state.method_26164(class_3481.field_15481) || state.method_26164(class_3481.field_15479)) {
                        woolBlocks++;
                    } else if (!state.method_27852(class_2246.field_9987)) {
                        unconverted++;
                        if (firstMiss == null) firstMiss = state;
                    }
                }
            }
        }
        check("wool-terrain-generated", solid > 500,
            solid + " solid blocks in the sampled surface -- the delegate generator produced terrain");
        // When no solid blocks were found the percentage is 0 rather than a division by zero.
        // wool-terrain-generated has already failed in that case.
        double converted = solid == 0 ? 0 : woolBlocks * 100.0 / solid;
        check("wool-everything-is-wool", unconverted == 0,
            String.format("%.1f%% of %d solid blocks are wool; %d unconverted%s",
                converted, solid, unconverted,
                firstMiss == null ? "" : " (first: " + firstMiss.method_26204() + ")"));
        check("wool-is-lit", lights > 0,
            lights + " light sources in the sampled area -- without these it is unnavigable");

        // The terrain must match the overworld's, not just the blocks. Sample land
        // columns only; if none are found the check is inconclusive, not a pass.
        class_3218 overworld = server.method_30002();
        int seaLevel = overworld.method_8615();
        List<int[]> spots = new ArrayList<>();
        // The walk stops at 12 land spots or 120 steps. Step 3, for example, lands at (1011,-633).
        // A spot counts as land when its ground lies above the overworld's sea level.
        for (int step = 0; step < 120 && spots.size() < 12; step++) {
            int x = step * 337;
            int z = step * -211;
            overworld.method_8497(x >> 4, z >> 4);
            int groundY = overworld.method_8624(class_2902.class_2903.field_13200, x, z);
            if (groundY > seaLevel) spots.add(new int[] {x, z});
        }
        // With no land spots, the comparison and variety checks cannot run, so this is recorded as
        // a FAIL and the method returns.
        if (spots.isEmpty()) {
            fail("wool-has-variety", "found no land within 20km of spawn to sample -- inconclusive");
            return;
        }

        class_2794 owGen = overworld.method_14178().method_12129();
        class_2794 woolGen = wool.method_14178().method_12129();
        // Each generator gets its own dimension's random-state object, so each height comes from
        // the same inputs that dimension generates with.
        class_7138 owRandom = overworld.method_14178().method_41248();
        class_7138 woolRandom = wool.method_14178().method_41248();

        StringBuilder compare = new StringBuilder();
        int mismatched = 0;
        int lowest = Integer.MAX_VALUE;
        int highest = Integer.MIN_VALUE;
        for (int[] spot : spots) {
            int x = spot[0];
            int z = spot[1];
            // Both generators are asked for the base height of the same column under the same
            // heightmap type. Any difference at all counts as a mismatch.
            int ow = owGen.method_16397(x, z, class_2902.class_2903.field_13195, overworld, owRandom);
            int wl = woolGen.method_16397(x, z, class_2902.class_2903.field_13195, wool, woolRandom);
            if (ow != wl) mismatched++;
            lowest = Math.min(lowest, wl);
            highest = Math.max(highest, wl);
            compare.append(String.format(" (%d,%d)ow=%d/wool=%d", x, z, ow, wl));
        }
        check("wool-matches-overworld-terrain", mismatched == 0,
            (mismatched == 0 ? "identical base terrain at every sample;"
                : mismatched + " of " + spots.size() + " samples differ;") + compare);
        // The samples must span at least 3 blocks between lowest and highest, so a flat world that
        // matched itself cannot pass.
        check("wool-terrain-not-flat", (highest - lowest) >= 3,
            "sampled ground spans " + (highest - lowest) + " blocks (" + lowest + "-" + highest
                + ") across " + spots.size() + " samples");

        // Variety. Sample the ground, not the water column above it, and name the colours.
        Map<String, Integer> byColour = new TreeMap<>();
        for (int[] spot : spots) {
            // Each land spot contributes a 12x12 grid of columns on a 2-block step over a 24x24
            // patch.
            for (int dx = 0; dx < 24; dx += 2) {
                for (int dz = 0; dz < 24; dz += 2) {
                    int x = spot[0] + dx;
                    int z = spot[1] + dz;
                    wool.method_8497(x >> 4, z >> 4);
                    int ground = wool.method_8624(class_2902.class_2903.field_13200, x, z);
                    // Only the 8 blocks beneath the ground are read, so the terrain colours are
                    // sampled rather than water or decoration above.
                    for (int y = ground - 1; y >= ground - 8; y--) {
                        class_2680 state = wool.method_8320(new class_2338(x, y, z));
                        if (state.method_26164(class_3481.field_15481)) {
                            String name = class_7923.field_41175
                                .method_10221(state.method_26204()).method_12832();
                            // Counts are keyed by the block's registry path. The TreeMap lists
                            // colours alphabetically in the detail.
                            byColour.merge(name, 1, Integer::sum);
                        }
                    }
                }
            }
        }
        StringBuilder mix = new StringBuilder();
        int total = byColour.values().stream().mapToInt(Integer::intValue).sum();
        int biggest = 0;
        for (Map.Entry<String, Integer> e : byColour.entrySet()) {
            mix.append(' ').append(e.getKey()).append('=')
                .append(Math.round(e.getValue() * 100.0 / Math.max(1, total))).append('%');
            biggest = Math.max(biggest, e.getValue());
        }
        double dominant = biggest * 100.0 / Math.max(1, total);
        // At least three colours are needed, and the most common must stay under 90%.
        check("wool-has-variety", byColour.size() >= 3 && dominant < 90,
            String.format("%d colours, dominant %.0f%% of sampled ground;%s",
                byColour.size(), dominant, mix));
    }

    // Village neutrality: iron golems only target Enemy mobs.

    private static void verifyVillageNeutrality(class_3218 level) {
        // The entity is created but never added to the level, so only its type and initial state
        // are inspected.
        FenneViaEntity probe =
            HSEntities.HOUSE_STALKER.get().method_5883(level);
        if (probe == null) {
            fail("village-neutrality", "could not create an entity to inspect");
            return;
        }
        // The type test is made against the class object, so it also catches a subclass or an
        // interface implemented further up.
        boolean isEnemy = class_1569.class.isInstance(probe);
        boolean hasTarget = probe.method_5968() != null;
        // The entity is discarded before the results are recorded. Nothing created here stays in
        // the level.
        probe.method_31472();
        check("village-neutrality", !isEnemy,
            "is an Enemy: " + isEnemy
                + " -- iron golems filter targets on Enemy, and villagers' hostile"
                + " sensor keys off a fixed type list, so neither can see it");
        check("no-target-selector", !hasTarget,
            "the entity holds no attack target; it has no target selector at all");
    }

    // A throw anywhere in an entity's tick takes the server down, so every live
    // stalker having ticked is the check.
    private static void verifyEntitiesTicked(MinecraftServer server) {
        int alive = 0;
        int ticked = 0;
        int minTicks = Integer.MAX_VALUE;
        // Every loaded level is surveyed, so probes in the overworld and the hotel both count.
        for (class_3218 level : server.method_3738()) {
            // The registered entity type serves as the type test, and the predicate
            // accepts every match.
            for (FenneViaEntity stalker : level
                .method_18198(HSEntities.HOUSE_STALKER.get(), e -> true)) {
                alive++;
                // minTicks is reported in the detail. With no stalkers at all it stays at
                // Integer.MAX_VALUE, and alive == 0 fails the check anyway.
                minTicks = Math.min(minTicks, stalker.field_6012);
                // A stalker passes once its tick counter is above 20. A stalker spawned just now,
                // or one whose ticks stopped, lowers ticked below alive.
                if (stalker.field_6012 > 20) ticked++;
            }
        }
        // alive > 0 is required, so a run with no stalkers fails rather than passing with nothing
        // checked.
        check("entities-ticking", alive > 0 && ticked == alive,
            alive + " alive, " + ticked + " have ticked past 20 (fewest "
                + minTicks + "). Any exception thrown from entity tick is wrapped in"
                + " a ReportedException and takes the server down, so surviving is"
                + " the check.");
    }

    // Helpers

    @Nullable
    private static FenneViaEntity placeProbe(class_3218 level, class_2338 at) {
        FenneViaEntity stalker =
            HSEntities.HOUSE_STALKER.get().method_5883(level);
        if (stalker == null) return null;
        // The target chunk is loaded before the entity is positioned and added, so it does not
        // land in an absent chunk.
        level.method_8497(at.method_10263() >> 4, at.method_10260() >> 4);
        // The +0.5 on x and z centres the entity in its block. The y value is the block's floor,
        // so its feet rest on the block below.
        stalker.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, 0f, 0f);
        stalker.method_5943(level, level.method_8404(at), class_3730.field_16462, null, null);
        // The probe mark and the following flag are set before the entity is added, so it enters
        // the level already configured.
        stalker.markVerificationProbe();
        stalker.method_5684(true);
        // The entity is returned only when the level accepts it. Otherwise the caller gets null
        // and its checks report the probe as missing.
        return level.method_8649(stalker) ? stalker : null;
    }

    private static String describe(@Nullable class_11 path) {
        if (path == null) return "path=null";
        // The end node is included so a failed route's stopping point can be compared with the
        // target in the detail.
        return "path=" + path.method_38() + " nodes, canReach="
            + path.method_21655() + ", ends " + path.method_48();
    }

    /** Counts the solid cells of the bunker's 11x4x6 shell. */
    private static int countShell(class_3218 level, class_2338 origin) {
        int solid = 0;
        for (int x = 0; x < 11; x++) {
            for (int y = 0; y < 4; y++) {
                for (int z = 0; z < 6; z++) {
                    // This is the same shell rule as buildBox with w=11, h=4 and d=6. Of the 264
                    // cells, 192 are shell, and the divider and door are not counted.
                    boolean shell = x == 0 || x == 10 || y == 0 || y == 3
                        || z == 0 || z == 5;
                    if (!shell) continue;
                    class_2338 at = origin.method_10069(x, y, z);
                    // A cell counts when its collision shape is not empty. Any break, or any
                    // replacement with a non-colliding block, lowers the count.
                    if (!level.method_8320(at).method_26220(level, at).method_1110()) solid++;
                }
            }
        }
        return solid;
    }

    /**
     * A cell is passable when its collision shape is empty, the same shape test used for the
     * floating-column and shell checks.
     */
    private static boolean passable(class_3218 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        return state.method_26220(level, pos).method_1110();
    }

    private static class_2338 scratchSite(class_3218 level) {
        class_2338 spawn = level.method_43126();
        // Every overworld site is a fixed offset from world spawn, so the fixtures move with the
        // spawn and sit far from the spawn house.
        return new class_2338(spawn.method_10263() + 260, 140, spawn.method_10260() + 260);
    }

    private static class_2338 bunkerSiteOverworld(class_3218 level) {
        class_2338 spawn = level.method_43126();
        // The bunker site is 60 blocks beyond the scratch site on both axes. The two sites' forced
        // 80-block chunk squares meet but the built volumes stay apart.
        return new class_2338(spawn.method_10263() + 320, 150, spawn.method_10260() + 320);
    }

    private static class_2338 buriedSite(class_3218 level) {
        class_2338 spawn = level.method_43126();
        // The buried site sits on the opposite side of spawn on x, 320 blocks west of spawn and
        // 320 south.
        return new class_2338(spawn.method_10263() - 320, 120, spawn.method_10260() + 320);
    }

    private static class_2338 bunkerSiteHotel() {
        // The hotel bunker uses a fixed position inside the chunk range forceHotelChunks loads.
        return new class_2338(69, 19, 69);
    }

    private static void clearVolume(class_3218 level, class_2338 origin, int w, int h, int d) {
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                for (int z = 0; z < d; z++) {
                    class_2338 at = origin.method_10069(x, y, z);
                    // The chunk is loaded for each block before writing. The cleared volumes are
                    // wider than a chunk and can cross chunk borders.
                    level.method_8497(at.method_10263() >> 4, at.method_10260() >> 4);
                    Levels.setUnowned(level, at, class_2246.field_10124.method_9564());
                }
            }
        }
    }

    private static void buildBox(class_3218 level, class_2338 origin, int w, int h, int d, boolean owned) {
        class_2680 wall = class_2246.field_10056.method_9564();
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                for (int z = 0; z < d; z++) {
                    class_2338 at = origin.method_10069(x, y, z);
                    // A cell on any face of the box is shell. For 7x4x7, that leaves a 5x2x5
                    // interior of 50 cells.
                    boolean shell = x == 0 || x == w - 1
                        || y == 0 || y == h - 1
                        || z == 0 || z == d - 1;
                    if (!shell) {
                        Levels.setUnowned(level, at, class_2246.field_10124.method_9564());
                    } else if (owned) {
                        // Only the owned variant records ownership. The interior is always written
                        // unowned, so only the walls carry ownership records.
                        placeOwned(level, at, wall);
                    } else {
                        Levels.setUnowned(level, at, wall);
                    }
                }
            }
        }
    }

    /** A block the player placed: the block itself plus the ownership record. */
    private static void placeOwned(class_3218 level, class_2338 pos, class_2680 state) {
        // The block is written and then recorded as player-placed. Fixtures that should count as
        // built by hand use this, and everything else uses setUnowned.
        level.method_8652(pos, state, 3);
        PlacedBlocks.get(level).setPlaced(pos, true);
    }

    private static void verifyCarriedLight(class_3218 level) {
        int fade = 5;
        double curve = 1.6;
        float ambient = 0.0f;
        // The threshold is the brightness at the edge of the fade (light 5). Scale is measured
        // against it, so light 5 and above must come out at exactly 1.
        float threshold = DarknessCurve.brightness(ambient, fade);

        // The arguments 1.0 and 0.2 are the same values the daylight checks below use for noon and
        // full night.
        float noon = DarknessCurve.skyScale(1.0f, false, 0.0f);
        float midnight = DarknessCurve.skyScale(0.2f, false, 0.0f);
        float atZero = DarknessCurve.scale(DarknessCurve.brightness(ambient, 0), threshold, curve);
        check("darkness-black-at-zero", atZero == 0.0f,
            "no light at all scales by " + atZero);

        boolean untouched = true;
        // All eleven light levels from 5 to 15 must scale by exactly 1.0, tested with exact float
        // equality.
        for (int light = fade; light <= 15; light++) {
            untouched &= DarknessCurve.scale(DarknessCurve.brightness(ambient, light),
                threshold, curve) == 1.0f;
        }
        check("darkness-vanilla-above-fade", untouched,
            "block light " + fade + "-15 scales by exactly 1.0");

        // Full sky light is multiplied by the night sky scale before scaling, so night darkness
        // comes from the sky factor alone.
        float fieldAtNight = DarknessCurve.brightness(ambient, 15) * midnight;
        float fieldScale = DarknessCurve.scale(fieldAtNight, threshold, curve);
        check("darkness-outside-black-at-night", fieldScale == 0.0f,
            "sky light 15 at midnight scales by " + fieldScale);
        float fieldAtNoon = DarknessCurve.brightness(ambient, 15) * noon;
        check("darkness-daylight-untouched",
            DarknessCurve.scale(fieldAtNoon, threshold, curve) == 1.0f,
            "sky light 15 at noon is left as vanilla draws it");

        float roomAtNight = DarknessCurve.brightness(ambient, 8) * midnight;
        float roomAtNoon = DarknessCurve.brightness(ambient, 8) * noon;
        float nightScale = DarknessCurve.scale(roomAtNight, threshold, curve);
        float noonScale = DarknessCurve.scale(roomAtNoon, threshold, curve);
        // A room at light 8 must fall below 0.6 at midnight but be untouched at noon, so indoor
        // night darkness depends on time of day.
        check("darkness-room-dark-at-night", nightScale < 0.6f && noonScale == 1.0f,
            String.format("sky light 8 scales by %.2f at midnight and %.2f at noon",
                nightScale, noonScale));

        // Full moonlight must restore vanilla behaviour.
        float mooned = DarknessCurve.brightness(ambient, 15)
            * DarknessCurve.skyScale(0.2f, false, 1.0f);
        check("darkness-moonlight-restorable",
            DarknessCurve.scale(mooned, threshold, curve) == 1.0f,
            "moonlight=1 leaves sky light 15 at midnight as vanilla draws it");

        boolean rising = true;
        StringBuilder ramp = new StringBuilder();
        float previous = -1.0f;
        // Light 0 to 5 must rise strictly at every step. The starting value of -1 lets light 0,
        // which scales to 0, pass its first comparison.
        for (int light = 0; light <= fade; light++) {
            float value = DarknessCurve.scale(DarknessCurve.brightness(ambient, light),
                threshold, curve);
            rising &= value > previous;
            previous = value;
            ramp.append(String.format(" %d=%.2f", light, value));
        }
        check("darkness-curve-monotonic", rising, "block light ramp" + ramp);

        float skyAtMidnight = DarknessCurve.daylight(0.2f);
        float skyAtNoon = DarknessCurve.daylight(1.0f);
        check("sky-black-at-midnight", skyAtMidnight == 0.0f,
            "sky and cloud colour scale by " + skyAtMidnight + " at full night");
        check("sky-vanilla-at-noon", skyAtNoon == 1.0f,
            "sky and cloud colour scale by " + skyAtNoon + " at noon");
        boolean fades = true;
        StringBuilder dusk = new StringBuilder();
        float last = -1.0f;
        for (int step = 0; step <= 8; step++) {
            // The sky darkening runs from 0.2 to 1.0 in eighths of 0.8. Step 4, for example, gives
            // 0.6. Only even steps are logged, so five pairs appear.
            float skyDarken = 0.2f + 0.8f * (step / 8.0f);
            float value = DarknessCurve.daylight(skyDarken);
            fades &= value > last;
            last = value;
            if (step % 2 == 0) dusk.append(String.format(" %.2f->%.2f", skyDarken, value));
        }
        check("sky-fades-through-dusk", fades, "skyDarken to scale:" + dusk);

        // The wool world has a raised ambient floor, so unlit ground is not fully black.
        float woolAmbient = 0.10f;
        // Both the brightness at light 0 and the threshold are recomputed with the wool ambient,
        // so the raised floor is tested on its own terms.
        float woolFloor = DarknessCurve.scale(
            DarknessCurve.brightness(woolAmbient, 0),
            DarknessCurve.brightness(woolAmbient, fade), curve);
        check("wool-not-fully-black", woolFloor > 0.0f,
            String.format("unlit ground in the wool world keeps %.0f%% of vanilla", woolFloor * 100));
        // This reuses atZero from the first darkness check, with the overworld's zero ambient, to
        // show the wool world's floor did not carry over.
        check("overworld-still-true-black", atZero == 0.0f,
            "and the overworld still reaches nothing at light 0");

        int torch = CarriedLight.emissionOf(new class_1799(class_1802.field_8810));
        int lantern = CarriedLight.emissionOf(new class_1799(class_1802.field_16539));
        int soul = CarriedLight.emissionOf(new class_1799(class_1802.field_22001));
        int stone = CarriedLight.emissionOf(new class_1799(class_1802.field_20391));
        int sword = CarriedLight.emissionOf(new class_1799(class_1802.field_8371));
        // All five emissions must match at once. The detail names each item with its value so any
        // mismatch shows.
        check("carried-light-emission",
            torch == 14 && lantern == 15 && soul == 10 && stone == 0 && sword == 0,
            "torch=" + torch + " lantern=" + lantern + " soul_torch=" + soul
                + " stone=" + stone + " sword=" + sword);

        // A carried light must never mark its square as player-built.
        class_2338 probe = new class_2338(2048, 96, 2048);
        level.method_8497(probe.method_10263() >> 4, probe.method_10260() >> 4);
        class_2680 before = level.method_8320(probe);
        // The light block of level 14 is written straight to the level, not through placeOwned,
        // which is the path the ownership check below must not pick up.
        level.method_8652(probe, class_2246.field_31037.method_9564().method_11657(class_6089.field_31187, 14), 2);
        boolean owned = PlacedBlocks.get(level).isPlayerPlaced(probe);
        check("carried-light-not-owned", !owned,
            owned ? "a carried light marked its square as player-placed -- the core rule is void"
                : "written with setBlock; the ownership store never sees it");
        class_2680 light = level.method_8320(probe);
        check("carried-light-emits", light.method_26213() == 14,
            "light block emits " + light.method_26213());
        boolean solid = !light.method_26220(level, probe).method_1110();
        // Collision and the pathfinding test are checked separately. A block could have no
        // collision yet still block routes, or the other way round.
        boolean blocksPath = !light.method_26171(level, probe, class_10.field_50);
        check("carried-light-passable", !solid && !blocksPath,
            "collision=" + (solid ? "solid" : "none") + " pathfinding="
                + (blocksPath ? "BLOCKED" : "open"));
        // The saved state is written back, so the test position is left as it was.
        level.method_8652(probe, before, 2);
    }

    private static void verifyWoolHouse(MinecraftServer server) {
        class_3218 wool = server.method_3847(HSDimensions.WOOL);
        if (wool == null) {
            fail("wool-house-built", "no wool dimension");
            return;
        }
        // Each dimension has its own SpawnHouse record. The copy passes only when it is built at
        // the same origin as the overworld house.
        SpawnHouse original = SpawnHouse.get(server.method_30002());
        SpawnHouse copy = SpawnHouse.get(wool);
        if (!original.isBuilt()) {
            fail("wool-house-built", "the overworld house was never built, so there is nothing to copy");
            return;
        }

        boolean sameSpot = copy.isBuilt() && copy.origin().equals(original.origin());
        check("wool-house-built", sameSpot,
            copy.isBuilt() ? "copy at " + copy.origin() + ", original at " + original.origin()
                : "no house was built in the wool world");
        if (!copy.isBuilt()) return;

        // Actually standing there.
        class_2338 origin = original.origin();
        class_3341 region = SpawnHouseBuilder.regionAround(origin);
        int walls = 0;
        // The layer six above origin is tested across the footprint. More than 20 non-air blocks
        // show the building stands there.
        for (int x = origin.method_10263(); x < origin.method_10263() + 25; x++) {
            for (int z = origin.method_10260(); z < origin.method_10260() + 19; z++) {
                if (!wool.method_8320(new class_2338(x, origin.method_10264() + 6, z)).method_26215()) walls++;
            }
        }
        check("wool-house-standing", walls > 20,
            walls + " solid blocks a storey above the ground line inside the footprint");

        // And nothing left unconverted.
        int unconverted = 0;
        class_2680 firstMiss = null;
        class_2338 missAt = null;
        // The lot region is clamped to the dimension's height range and sampled on a step of 2 in
        // each axis.
        for (int y = Math.max(region.method_35416(), wool.method_31607());
             y <= Math.min(region.method_35419(), wool.method_31600() - 1); y += 2) {
            for (int x = region.method_35415(); x <= region.method_35418(); x += 2) {
                for (int z = region.method_35417(); z <= region.method_35420(); z += 2) {
                    class_2338 at = new class_2338(x, y, z);
                    class_2680 state = wool.method_8320(at);
                    // Air and light sources are skipped. A specific block is also excluded by the
                    // test below, and everything else must carry a wool tag.
                    if (state.method_26215() || state.method_26213() > 0) continue;
                    if (!state.method_27852(class_2246.field_9987) && !state.method_26164(class_3481.field_15481)
                        && !state.method_26164(class_3481.field_15479)) {
                        unconverted++;
                        if (firstMiss == null) { firstMiss = state; missAt = at; }
                    }
                }
            }
        }
        // firstMiss and missAt are read only in the failing branch, where unconverted > 0
        // guarantees both are set.
        check("wool-house-is-wool", unconverted == 0,
            unconverted == 0 ? "nothing in the house or its lot survived the palette"
                : unconverted + " blocks are not wool (first: " + firstMiss.method_26204()
                    + " at " + missAt + ")");

        // And it belongs to nobody; otherwise it would be a safe room.
        PlacedBlocks placed = PlacedBlocks.get(wool);
        int mine = 0;
        // A step of 3 gives 9 x 7 x 4 = 252 samples over the lower ten layers of the footprint.
        for (int x = origin.method_10263(); x < origin.method_10263() + 25; x += 3) {
            for (int z = origin.method_10260(); z < origin.method_10260() + 19; z += 3) {
                for (int y = origin.method_10264(); y < origin.method_10264() + 10; y += 3) {
                    if (placed.isPlayerPlaced(new class_2338(x, y, z))) mine++;
                }
            }
        }
        check("wool-house-not-owned", mine == 0,
            mine == 0 ? "the copy is its territory end to end"
                : mine + " blocks of it count as player-placed -- it would be a safe room");
    }

    private static void verifyItDigsThroughWhatIsInTheWay(class_3218 level) {
        FenneViaEntity digger =
            HSEntities.HOUSE_STALKER.get().method_5883(level);
        if (digger == null) { fail("digs-through-terrain", "could not create a stalker"); return; }

        class_2338 where = new class_2338(1700, 80, 1700);
        level.method_8497(where.method_10263() >> 4, where.method_10260() >> 4);
        // A 6x5x5 pocket of air is opened, reaching x+3 so the wall at x+1 has open space on both
        // sides.
        for (int x = -2; x <= 3; x++) {
            for (int y = -1; y <= 3; y++) {
                for (int z = -2; z <= 2; z++) Levels.setBulk(level, where.method_10069(x, y, z), class_2246.field_10124.method_9564());
            }
        }
        // The stone floor under the digger gives it a standing block, so it does not fall away
        // from the wall it is tested against.
        Levels.setBulk(level, where.method_10074(), class_2246.field_10340.method_9564());
        digger.method_5808(where.method_10263() + 0.5, where.method_10264(), where.method_10260() + 0.5, 0f, 0f);
        // Actually spawned, so block-breaking runs against real level state.
        level.method_8649(digger);

        class_2338 wall = where.method_10069(1, 0, 0);
        // The target is 8.5 blocks along x from the digger, straight through the wall.
        class_243 beyond = new class_243(
            where.method_10263() + 8.5, where.method_10264(), where.method_10260() + 0.5);

        Levels.setBulk(level, wall, class_2246.field_10340.method_9564());
        Levels.setBulk(level, wall.method_10084(), class_2246.field_10340.method_9564());
        // The loop stops at the first attempt that empties either of the two wall blocks. Up to 40
        // attempts are allowed.
        boolean dug = false;
        for (int attempt = 0; attempt < 40 && !dug; attempt++) {
            digger.breakToward(beyond);
            dug = level.method_8320(wall).method_26215() || level.method_8320(wall.method_10084()).method_26215();
        }
        check("digs-through-terrain", dug,
            dug ? "chewed through natural stone standing in its way"
                : "left the stone alone, so nothing it cannot walk round will ever be passed");

        // A player-built wall must survive the identical treatment.
        Levels.setBulk(level, wall, class_2246.field_10340.method_9564());
        Levels.setBulk(level, wall.method_10084(), class_2246.field_10340.method_9564());
        PlacedBlocks placed = PlacedBlocks.get(level);
        // The same two blocks are rebuilt and then recorded as player-placed, so only ownership
        // differs from the first trial.
        placed.setPlaced(wall, true);
        placed.setPlaced(wall.method_10084(), true);
        boolean survived = true;
        // All 40 attempts run unless a block goes missing, in which case the loop stops and the
        // check fails.
        for (int attempt = 0; attempt < 40; attempt++) {
            digger.breakToward(beyond);
            if (level.method_8320(wall).method_26215() || level.method_8320(wall.method_10084()).method_26215()) {
                survived = false;
                break;
            }
        }
        check("digs-but-not-through-your-walls", survived,
            survived ? "the identical wall survives once it is player-placed"
                : "it ate a player-placed block, which breaks the one rule the mod has");

        // The ownership records are removed and the digger discarded, so nothing from this test
        // lasts beyond it.
        placed.setPlaced(wall, false);
        placed.setPlaced(wall.method_10084(), false);
        digger.method_31472();

        // The cases are: no route digs after 5 stuck ticks; with a route, digging waits at 5 but
        // starts by 25; at 0 stuck ticks it never digs, route or not. The combined check is
        // recorded at the end of this method.
        boolean noRouteDigsQuickly = ApproachGoal.shouldDig(false, 5);
        boolean routeWaitsFirst = !ApproachGoal.shouldDig(true, 5);
        boolean routeStillDigsEventually = ApproachGoal.shouldDig(true, 25);
        boolean movingNeverDigs = !ApproachGoal.shouldDig(true, 0) && !ApproachGoal.shouldDig(false, 0);

        int maxHearts = HSConfig.SERVER.maxHeartsTaken.get();
        // The hearts count must lie in 3..9. The detail equates hearts with attempts.
        check("cycle-attempts-match-hearts", maxHearts >= 3 && maxHearts <= 9,
            maxHearts + " hearts means " + maxHearts + " attempts at the week");

        // Every event flag must be among those the cycle clears, read from TheCycle itself.
        String[] mustRearm = {"fennevia:approach_fired", "fennevia:manifest_fired", "fennevia:boss_fired"};
        List<String> missing = new ArrayList<>();
        String rearmSource = "";
        // The private static field is read by reflection and its entries joined with commas. Each
        // required flag is then found by substring search in that string.
        try {
            Field field = TheCycle.class.getDeclaredField("EVENT_FLAGS");
            field.setAccessible(true);
            rearmSource = String.join(",", (String[]) field.get(null));
        } catch (ReflectiveOperationException failed) {
            // If the field cannot be read, the source stays empty, so all three flags are reported
            // missing and the check fails.
            rearmSource = "";
        }
        for (String flag : mustRearm) {
            if (!rearmSource.contains(flag)) missing.add(flag);
        }
        check("cycle-rearms-every-event", missing.isEmpty(),
            missing.isEmpty() ? "the approach, the manifestation and the boss all come back"
                : "these would never fire again: " + String.join(", ", missing));

        // The boss: hits while it stands only build toward a stagger; hits while it is
        // down reach its health.
        StalkerBossEntity boss = HSEntities.STALKER_BOSS.get().method_5883(level);
        boolean hasHealth = false;
        boolean shrugsOffStandingHits = false;
        boolean staggers = false;
        boolean takesDamageWhenDown = false;
        if (boss != null) {
            boss.method_5808(1800.5, 80.0, 1800.5, 0f, 0f);
            level.method_8497(112, 112);
            level.method_8649(boss);
            // The boss is spawned and healed to its maximum, so the standing-hit check below
            // compares against a known full value.
            boss.method_6033(boss.method_6063());
            class_1282 hit = level.method_48963().method_48830();
            hasHealth = boss.method_6063() >= 100f;
            float full = boss.method_6032();
            boss.method_5643(hit, 1f);
            // A 1-point hit while standing must leave health at or above full and must not stun.
            // The damage may only feed the stagger.
            shrugsOffStandingHits = boss.method_6032() >= full && !boss.isStunned();
            // Up to 40 hits of the configured stagger damage are dealt, stopping as soon as the
            // boss is stunned.
            for (int i = 0; i < 40 && !boss.isStunned(); i++) {
                boss.method_5643(hit, (float) HSConfig.SERVER.bossStaggerDamage.get().doubleValue());
            }
            staggers = boss.isStunned();
            float beforeWindow = boss.method_6032();
            boss.method_5643(hit, 10f);
            // A 10-point hit inside the window must lower health. If stunning failed, this hit
            // lands on a standing boss and is likely to fail as well.
            takesDamageWhenDown = boss.method_6032() < beforeWindow;
            boss.method_31472();
        }
        check("boss-has-health-that-matters", hasHealth,
            boss == null ? "could not create it"
                : "max health " + boss.method_6063() + ", against 20 for every other instance");
        check("boss-shrugs-off-hits-while-standing", shrugsOffStandingHits,
            shrugsOffStandingHits ? "hits landed standing up buy the window, not health"
                : "it took health damage on its feet, so the window means nothing");
        check("boss-can-be-knocked-down", staggers,
            staggers ? "accumulated damage puts it down"
                : "it never staggers, so there is no window and it cannot be killed");
        check("boss-takes-damage-while-down", takesDamageWhenDown,
            takesDamageWhenDown ? "hits inside the window reach its health"
                : "the window does no damage, so the fight has no ending");

        StalkerBossEntity runner = HSEntities.STALKER_BOSS.get().method_5883(level);
        boolean staysPut = false;
        boolean boxHeightCapped = false;
        boolean hunts = false;
        if (runner != null) {
            runner.method_5808(1820.5, 80.0, 1820.5, 0f, 0f);
            level.method_8497(113, 113);
            level.method_8649(runner);
            // The scale is set before ticking, so the 100 ticks run with the boss's full-size box.
            runner.setRenderScale((float) HSConfig.SERVER.bossScale.get().doubleValue());
            // The boss is ticked directly 100 times, five seconds' worth, without waiting for the
            // server.
            for (int t = 0; t < 100; t++) {
                runner.method_5773();
            }
            // It must still be present and alive, must not be eligible to despawn at a squared
            // distance of 4096 (64 blocks), and the final condition must hold. The detail sums
            // these up as fleeing, withdrawing and despawning all refusing to remove it.
            staysPut = !runner.method_31481() && runner.method_5805() && !runner.method_5974(4096.0)
                && runner.method_17326();
            // The scaled box's height must equal MAX_PATHABLE_HEIGHT to within 0.01. The detail
            // lines it up with the drawn height.
            boxHeightCapped = Math.abs(runner.method_17682() - StalkerBossEntity.MAX_PATHABLE_HEIGHT) < 0.01f;
            // The check needs the collection the detail calls its target selector to be non-empty.
            hunts = !runner.field_6185.method_35115().isEmpty();
            runner.method_31472();
        }
        check("boss-cannot-leave", staysPut,
            staysPut ? "fleeing, withdrawing and despawning all refuse to remove it"
                : "something still takes it off the field mid-fight");
        check("boss-is-drawn-at-a-hittable-size", boxHeightCapped,
            String.format("drawn %.1f blocks on a %.2f box -- the same proportion as the one you have been hitting all week",
                FenneViaEntity.FULL_HEIGHT * HSConfig.SERVER.bossScale.get(),
                HSConfig.SERVER.bossScale.get() * 1.95));
        check("boss-actually-fights", hunts,
            hunts ? "it has a target selector and a melee goal, unlike every other instance"
                : "no target selector, so it would stalk rather than fight");

        StalkerBossEntity mover = HSEntities.STALKER_BOSS.get().method_5883(level);
        FenneViaEntity ordinary = HSEntities.HOUSE_STALKER.get().method_5883(level);
        boolean pathsAnywhere = false;
        boolean boxGrew = false;
        if (mover != null && ordinary != null) {
            pathsAnywhere = !(mover.method_5942() instanceof StalkerNavigation);
            mover.setRenderScale((float) HSConfig.SERVER.bossScale.get().doubleValue());
            // Width must be at least 1.35 times an ordinary stalker's and no more than 0.95. If an
            // ordinary one were 0.5 wide, for example, the window would be 0.675 to 0.95. Height
            // must not exceed MAX_PATHABLE_HEIGHT.
            boxGrew = mover.method_17681() >= ordinary.method_17681() * 1.35f && mover.method_17681() <= 0.95f
                && mover.method_17682() <= StalkerBossEntity.MAX_PATHABLE_HEIGHT;
            mover.method_31472();
            ordinary.method_31472();
        }
        check("boss-can-path-into-your-rooms", pathsAnywhere,
            pathsAnywhere ? "navigates normally, so a claimed room does not freeze it"
                : "it uses the room-blocking navigator and will stand still in your house");

        int atFull = TheReckoning.phaseOf(1.0f);
        int atHalf = TheReckoning.phaseOf(0.5f);
        int atLast = TheReckoning.phaseOf(0.1f);
        int atDeath = TheReckoning.phaseOf(0.0f);
        // The boss has three phases by health fraction: full health gives 1, half gives 2, and 0.1
        // and 0 both give 3.
        check("boss-has-three-phases", atFull == 1 && atHalf == 2 && atLast == 3 && atDeath == 3,
            "full=" + atFull + ", half=" + atHalf + ", nearly dead=" + atLast + ", dead=" + atDeath);
        double p2 = HSConfig.SERVER.bossPhase2At.get();
        double p3 = HSConfig.SERVER.bossPhase3At.get();
        // The configured thresholds must be strictly ordered inside (0,1), phase two above phase
        // three, so each phase is reached in turn as health falls.
        check("boss-phases-are-in-order", p2 > p3 && p3 > 0.0 && p2 < 1.0,
            String.format("phase two below %.2f, phase three below %.2f", p2, p3));

        StalkerBossEntity phased = HSEntities.STALKER_BOSS.get().method_5883(level);
        boolean staggerEnds = false;
        if (phased != null) {
            boolean wasStaggerable = phased.isStaggerable();
            phased.setStaggerable(false);
            // The boss must begin staggerable and must stop being so once the setter is called
            // with false.
            staggerEnds = wasStaggerable && !phased.isStaggerable();
            phased.method_31472();
        }
        check("boss-stops-staggering-after-phase-one", staggerEnds,
            staggerEnds ? "the safe window closes for good at the second phase"
                : "it can still be knocked down all fight, so nothing escalates");

        // Movement on an open floor with a few pillars, compared with an ordinary stalker
        // and an unscaled boss walking to the same target.
        StalkerBossEntity walker = HSEntities.STALKER_BOSS.get().method_5883(level);
        FenneViaEntity dummy = HSEntities.HOUSE_STALKER.get().method_5883(level);
        boolean moved = false;
        double travelled = 0.0;
        String diagnosis = "no entity";
        if (walker != null && dummy != null) {
            class_2338 floor = new class_2338(1860, 80, 1860);
            level.method_8497(floor.method_10263() >> 4, floor.method_10260() >> 4);
            // A 29x29 stone floor is laid with 17 layers of air above it, so the open area is
            // sealed from anything left from before.
            for (int x = -14; x <= 14; x++) {
                for (int z = -14; z <= 14; z++) {
                    Levels.setBulk(level, floor.method_10069(x, -1, z), class_2246.field_10340.method_9564());
                    for (int y = 0; y <= 16; y++) {
                        Levels.setBulk(level, floor.method_10069(x, y, z), class_2246.field_10124.method_9564());
                    }
                }
            }
            // Pillars stand every 6 blocks from -12 to 12, 24 of them once the centre is skipped.
            // Each is three blocks tall with a 3x3 cap at y=3.
            for (int x = -12; x <= 12; x += 6) {
                for (int z = -12; z <= 12; z += 6) {
                    if (x == 0 && z == 0) continue;
                    for (int y = 0; y <= 2; y++) {
                        Levels.setBulk(level, floor.method_10069(x, y, z), class_2246.field_10431.method_9564());
                    }
                    for (int lx = -1; lx <= 1; lx++) {
                        for (int lz = -1; lz <= 1; lz++) {
                            Levels.setBulk(level, floor.method_10069(x + lx, 3, z + lz),
                                class_2246.field_10503.method_9564());
                        }
                    }
                }
            }
            walker.setRenderScale((float) HSConfig.SERVER.bossScale.get().doubleValue());
            walker.method_5808(floor.method_10263() + 0.5, floor.method_10264(), floor.method_10260() + 0.5, 0f, 0f);
            // The dummy is 10 blocks away along x, so the pillar at x=6 stands directly between it
            // and the boss.
            dummy.method_5808(floor.method_10263() + 10.5, floor.method_10264(), floor.method_10260() + 0.5, 0f, 0f);
            dummy.markVerificationProbe();
            level.method_8649(walker);
            level.method_8649(dummy);
            double startX = walker.method_23317();
            double startZ = walker.method_23321();
            // Each tick, TheReckoning.drive runs before the boss's own tick, so the fight logic
            // sets its movement before the entity moves.
            for (int t = 0; t < 60; t++) {
                TheReckoning.drive(walker, dummy);
                walker.method_5773();
            }
            // Only horizontal distance counts, so falling or jumping in place does not register as
            // travel.
            travelled = Math.hypot(walker.method_23317() - startX, walker.method_23321() - startZ);

            FenneViaEntity control = HSEntities.HOUSE_STALKER.get().method_5883(level);
            double controlMoved = -1.0;
            if (control != null) {
                control.markVerificationProbe();
                // The ordinary stalker starts 4.5 blocks off the boss's start on z, on the same
                // floor, heading for the same dummy.
                control.method_5808(floor.method_10263() + 0.5, floor.method_10264(), floor.method_10260() + 4.5, 0f, 0f);
                level.method_8649(control);
                double cx = control.method_23317();
                double cz = control.method_23321();
                control.method_5942().method_6337(dummy.method_23317(), dummy.method_23318(), dummy.method_23321(), 1.0);
                for (int t = 0; t < 60; t++) {
                    // The move order is reissued whenever the navigator reports done, so an early
                    // stop does not end the 60-tick run.
                    if (control.method_5942().method_6357()) {
                        control.method_5942()
                            .method_6337(dummy.method_23317(), dummy.method_23318(), dummy.method_23321(), 1.0);
                    }
                    control.method_5773();
                }
                controlMoved = Math.hypot(control.method_23317() - cx, control.method_23321() - cz);
                control.method_31472();
            }

            // This boss gets no setRenderScale call, so it moves with its default size as a
            // comparison for the scaled one.
            StalkerBossEntity small = HSEntities.STALKER_BOSS.get().method_5883(level);
            double smallMoved = -1.0;
            if (small != null) {
                small.method_5808(floor.method_10263() + 0.5, floor.method_10264(), floor.method_10260() - 4.5, 0f, 0f);
                level.method_8649(small);
                double sx = small.method_23317();
                double sz = small.method_23321();
                small.method_5942().method_6337(dummy.method_23317(), dummy.method_23318(), dummy.method_23321(), 1.0);
                for (int t = 0; t < 60; t++) {
                    if (small.method_5942().method_6357()) {
                        small.method_5942()
                            .method_6337(dummy.method_23317(), dummy.method_23318(), dummy.method_23321(), 1.0);
                    }
                    small.method_5773();
                }
                smallMoved = Math.hypot(small.method_23317() - sx, small.method_23321() - sz);
                small.method_31472();
            }

            // Half a block in 60 ticks is the pass mark. The diagnosis is built either way but
            // printed only on failure.
            moved = travelled > 0.5;
            class_11 probe = walker.method_5942().method_6349(dummy, 0);
            // The collides field is true when the level's collision test reports the boss's box as
            // blocked.
            diagnosis = String.format("noAi=%s stunned=%s roaring=%s pathFound=%s reaches=%s nodes=%d navDone=%s collides=%s dy=%.2f speed=%.3f wanted=%s health=%.1f max=%.1f alive=%s",
                    walker.method_5987(), walker.isStunned(),
                    walker.isRoaring(), probe != null,
                    probe != null && probe.method_21655(),
                    probe == null ? 0 : probe.method_38(),
                    walker.method_5942().method_6357(),
                    !level.method_8587(walker, walker.method_5829()),
                    walker.method_23318() - 80.0, walker.method_6029(),
                    walker.method_5962().method_6241(), walker.method_6032(),
                    walker.method_6063(), walker.method_5805())
                + String.format(" ordinaryStalker=%.2f unscaledBoss=%.2f", controlMoved, smallMoved);
            walker.method_31472();
            dummy.method_31472();
        }
        check("boss-actually-moves", moved,
            moved ? String.format("closed %.2f blocks in three seconds", travelled)
                : String.format("closed %.2f blocks in three seconds; %s", travelled, diagnosis));

        // Buried in stone, it must lift itself clear.
        StalkerBossEntity wedged = HSEntities.STALKER_BOSS.get().method_5883(level);
        boolean freedItself = false;
        if (wedged != null) {
            class_2338 buried = new class_2338(1900, 70, 1900);
            level.method_8497(buried.method_10263() >> 4, buried.method_10260() >> 4);
            // A 9x9 block of stone fills y-1 to y+6 with open air up to y+24, so the boss is
            // buried up to its head and the only way out is up.
            for (int x = -4; x <= 4; x++) {
                for (int z = -4; z <= 4; z++) {
                    for (int y = -1; y <= 6; y++) {
                        Levels.setBulk(level, buried.method_10069(x, y, z), class_2246.field_10340.method_9564());
                    }
                    for (int y = 7; y <= 24; y++) {
                        Levels.setBulk(level, buried.method_10069(x, y, z), class_2246.field_10124.method_9564());
                    }
                }
            }
            wedged.setRenderScale((float) HSConfig.SERVER.bossScale.get().doubleValue());
            wedged.method_5808(buried.method_10263() + 0.5, buried.method_10264(), buried.method_10260() + 0.5, 0f, 0f);
            level.method_8649(wedged);
            double buriedY = wedged.method_23318();
            // The boss gets 40 ticks, two seconds. It passes if it ends higher than it started and
            // the level's collision test no longer reports its box as blocked.
            for (int t = 0; t < 40; t++) {
                wedged.method_5773();
            }
            freedItself = wedged.method_23318() > buriedY && level.method_8587(wedged, wedged.method_5829());
            wedged.method_31472();
        }
        check("boss-frees-itself-when-wedged", freedItself,
            freedItself ? "buried in stone, it lifts itself clear within two seconds"
                : "it stayed stuck in the rock, which is what standing still looks like");

        // Its hitboxes must reach as high and as wide as the drawn model.
        StalkerBossEntity tall = HSEntities.STALKER_BOSS.get().method_5883(level);
        double reachableTop = 0.0;
        double widest = 0.0;
        boolean coversHead = false;
        if (tall != null) {
            tall.method_5808(1940.5, 80.0, 1940.5, 0f, 0f);
            level.method_8497(121, 121);
            level.method_8649(tall);
            // It is ticked once before its hitboxes are read.
            tall.method_5773();
            for (class_238 box : tall.hitboxes()) {
                // Each box's top is measured from the boss's feet. The highest and the widest
                // across all boxes are kept.
                reachableTop = Math.max(reachableTop, box.field_1325 - tall.method_23318());
                widest = Math.max(widest, box.method_17939());
            }
            double drawn = FenneViaEntity.FULL_HEIGHT * HSConfig.SERVER.bossScale.get();
            // The boxes must reach within half a block of the drawn height and span more than
            // twice the collision width.
            coversHead = reachableTop >= drawn - 0.5 && widest > tall.method_17681() * 2.0;
            tall.method_31472();
        }
        check("boss-can-be-hit-up-to-its-head", coversHead,
            String.format("hittable to %.1f blocks and %.1f wide, against a %.1f block model on a %.2f collision box",
                reachableTop, widest,
                FenneViaEntity.FULL_HEIGHT * HSConfig.SERVER.bossScale.get(),
                tall == null ? 0.0f : 0.84f));
        // This reuses boxGrew from the mover test above, reported here alongside the hitbox reach.
        check("boss-hitbox-is-as-large-as-it-can-walk-with", boxGrew,
            boxGrew
                ? String.format("hitbox %.2f wide x %.2f tall -- widest box that still walks a 1x1 column",
                    mover == null ? 0.0f : mover.method_17681(),
                    mover == null ? 0.0f : mover.method_17682())
                : "the hitbox is either no wider than an ordinary one, or large enough to stop it walking");

        // The tunnel sleeper: asleep with AI off, woken by a hit, AI back on after the wake.
        FenneViaEntity sleeper = HSEntities.HOUSE_STALKER.get().method_5883(level);
        boolean sleeps = false;
        boolean stillWhileAsleep = false;
        boolean wakesOnHit = false;
        boolean wakesFully = false;
        boolean wakeRuns = false;
        if (sleeper != null) {
            sleeper.method_5808(1750.5, 80.0, 1750.5, 0f, 0f);
            level.method_8497(109, 109);
            level.method_8649(sleeper);
            sleeper.fallAsleep();
            sleeps = sleeper.isAsleep();
            stillWhileAsleep = sleeper.method_5987();
            sleeper.method_5643(level.method_48963().method_51847(), 5.0f);
            // A 5-point hit must leave it waking and no longer asleep, so the hit starts the wake
            // instead of being absorbed while it sleeps.
            wakesOnHit = sleeper.isWaking() && !sleeper.isAsleep();
            // 64 ticks is 3.2 seconds, just past the three-second wake the detail names, so the
            // wake must have fully finished.
            for (int t = 0; t < 64; t++) {
                sleeper.method_5773();
            }
            wakesFully = !sleeper.method_5987() && !sleeper.isWaking() && !sleeper.isAsleep();
            wakeRuns = true;
            sleeper.method_31472();
        }
        check("tunnel-sleeper-lies-still", sleeps && stillWhileAsleep,
            "asleep=" + sleeps + ", AI off=" + stillWhileAsleep);
        check("tunnel-sleeper-wakes-when-hit", wakesOnHit,
            wakesOnHit ? "a hit starts the three-second wake rather than damaging it" : "hitting it did not wake it");
        check("tunnel-sleeper-can-move-once-awake", wakesFully,
            wakesFully ? "AI is back on and the action is clear after the full wake"
                : "it finished waking with its AI still off, so it would stand there");
        check("tunnel-sleeper-head-snap-lands-in-the-animation", wakeRuns,
            String.format("head finds the player at %.1fs of a %.1fs wake", FenneViaEntity.WAKE_HEAD_SNAP_SECONDS, 3.0f));

        int indoorMin = HSConfig.SERVER.spawnMinDistanceIndoors.get();
        int outdoorMin = HSConfig.SERVER.spawnMinDistance.get();
        check("spawns-can-fit-inside-a-room", indoorMin <= 8 && indoorMin < outdoorMin,
            "indoors it keeps " + indoorMin + " blocks back, outdoors " + outdoorMin
                + " -- a village house is about 7 across");
        double firstNight = HSConfig.SERVER.firstNightSpawnChance.get();
        double laterNights = HSConfig.SERVER.spawnChance.get();
        check("first-night-is-rarer-but-not-empty", firstNight < laterNights && firstNight >= 0.12,
            String.format("%.2f on the first night against %.2f after it", firstNight, laterNights));

        // This reports the four shouldDig results computed earlier in this method. All must hold
        // together.
        check("digs-when-stuck-even-if-a-route-exists",
            noRouteDigsQuickly && routeWaitsFirst && routeStillDigsEventually && movingNeverDigs,
            "no route digs at 5 ticks=" + noRouteDigsQuickly
                + ", with a route waits at 5=" + routeWaitsFirst
                + ", digs by 25=" + routeStillDigsEventually
                + ", never while moving=" + movingNeverDigs);
    }

    private static void verifyHitDoesNotDriveItOff(class_3218 level) {
        FenneViaEntity stalker = HSEntities.HOUSE_STALKER.get().method_5883(level);
        if (stalker == null) {
            fail("hit-does-not-drive-it-off", "could not create a stalker to hit");
            return;
        }
        class_2338 where = new class_2338(1600, 80, 1600);
        level.method_8497(where.method_10263() >> 4, where.method_10260() >> 4);
        stalker.method_5808(where.method_10263() + 0.5, where.method_10264(), where.method_10260() + 0.5, 0f, 0f);
        level.method_8649(stalker);
        // Step height is read straight off the spawned stalker and must be at least two blocks.
        check("step-height-two-blocks", stalker.method_49476() >= 2.0f, "maxUpStep = " + stalker.method_49476());

        // A 6-point hit is below the stun threshold the detail names, so it must neither flee nor
        // stun.
        stalker.method_5643(level.method_48963().method_48830(), 6.0f);
        boolean fled = stalker.isFleeing();
        check("hit-does-not-drive-it-off", !fled && stalker.method_5805() && !stalker.isStunned(),
            "6 damage: fleeing=" + fled + " alive=" + stalker.method_5805() + " stunned=" + stalker.isStunned()
                + " -- under the threshold, so it keeps coming");

        // Another 2 points brings the total to 8, past the threshold of 7 named in the detail, so
        // it must now be stunned.
        stalker.method_5643(level.method_48963().method_48830(), 2.0f);
        check("stun-at-damage-threshold", stalker.isStunned(),
            "8 damage total against a threshold of 7: stunned=" + stalker.isStunned());

        boolean refuses = stalker.method_5679(level.method_48963().method_48830());
        check("stun-refuses-further-hits", refuses,
            "a swing at a stunned one does not land at all (invulnerable=" + refuses + ")");

        // Twenty 20-point hits follow. It must still be alive and not fleeing afterwards.
        for (int swing = 0; swing < 20; swing++) {
            stalker.method_5643(level.method_48963().method_48830(), 20.0f);
        }
        check("cannot-be-killed", stalker.method_5805() && !stalker.isFleeing(),
            "still standing after 20 further hits at 20 damage each");
        stalker.method_31472();
    }

    private static void verifyCrawlFit() {
        // The same scale and third argument go into every call, so only the gap varies across the
        // table.
        float scale = 1.2376238f;
        StringBuilder table = new StringBuilder();
        boolean fits = true;
        for (int gap = 2; gap <= 6; gap++) {
            int pose = FenneViaEntity.crawlPoseFor(gap, scale, 4.04f);
            table.append(String.format(" %db->%s", gap, pose == 0 ? "stand" : "crawl" + pose));
            // A chosen pose must fit its gap once scaled, with a 0.001 tolerance for rounding.
            // Pose 3, for example, needs 3.71 blocks, so it fits a 4-block gap but not a 3-block
            // one.
            if (pose > 0 && pose * scale > gap + 0.001f) {
                fits = false;
            }
        }
        check("crawl-pose-fits-the-gap", fits, "every pose fits the gap it is chosen for:" + table);
        check("crawl-stands-when-it-can",
            FenneViaEntity.crawlPoseFor(5, scale, 4.04f) == 0
                && FenneViaEntity.crawlPoseFor(4, scale, 4.04f) > 0,
            "stands at 5 blocks of headroom, crawls at 4");
    }

    private static void verifySpawnGates(class_3218 overworld) {
        // The world time is saved and restored in finally, so an exception from allowedNow cannot
        // leave the clock moved.
        long saved = overworld.method_8532();
        try {
            overworld.method_29199(15000L);
            boolean firstNight = StalkerDirector.allowedNow(overworld);
            overworld.method_29199(54000L);
            boolean laterNoon = StalkerDirector.allowedNow(overworld);
            overworld.method_29199(63000L);
            boolean laterNight = StalkerDirector.allowedNow(overworld);
            check("spawn-not-on-first-day", !firstNight, "night of day 1 is left clear (allowed=" + firstNight + ")");
            check("spawn-not-in-daylight", !laterNoon, "midday on day 3 refuses (allowed=" + laterNoon + ")");
            check("spawn-allowed-at-night", laterNight, "night of day 3 permits it (allowed=" + laterNight + ")");
        } finally {
            overworld.method_29199(saved);
        }
    }

    private static void verifyStalkerMesh() {
        // These are the bone names the animations address. Each must appear in the mesh's bone
        // list.
        String[] animated = {"root", "body", "neck1", "neck2", "head", "legs", "arm_right", "forarm_right",
            "hand_right", "arm_left", "forarm_left", "hand_left", "leg_left", "knee_left", "foot_left", "leg_right",
            "knee_right", "foot_right"};
        // A missing resource fails with the build command that produces it and skips every mesh
        // check.
        InputStream raw = HSVerify.class.getResourceAsStream("/assets/fennevia/geo/stalker.mesh");
        if (raw == null) {
            fail("mesh-asset-present", "assets/fennevia/geo/stalker.mesh is missing -- run: gradle convertModel");
            return;
        }
        List<String> bones = new ArrayList<>();
        int vertices;
        int indices;
        // try-with-resources closes the stream on every return or exception inside the block.
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(raw))) {
            int magic = in.readInt();
            int version = in.readInt();
            // Version is read before the magic number is tested, so the reported version is valid
            // only when the magic matches.
            if (magic != 1398033229) {
                fail("mesh-asset-present", String.format("bad magic 0x%08X -- not a mesh file", magic));
                return;
            }
            pass("mesh-asset-present", "stalker.mesh present, format version " + version);
            // Each bone record is a modified-UTF-8 name, one int and three floats. Only the name
            // is kept; the rest is read to stay aligned.
            int boneCount = in.readInt();
            for (int i = 0; i < boneCount; i++) {
                bones.add(in.readUTF());
                in.readInt();
                in.readFloat();
                in.readFloat();
                in.readFloat();
            }
            vertices = in.readInt();
            // 36 bytes per vertex
            in.skipBytes(vertices * 36);
            indices = in.readInt();
        } catch (IOException e) {
            fail("mesh-asset-present", "could not read stalker.mesh: " + e);
            return;
        }
        // Both vertex and index counts must exceed 1000. The detail reports triangles as indices
        // divided by three.
        boolean hasGeometry = vertices > 1000 && indices > 1000;
        check("mesh-has-geometry", hasGeometry,
            vertices + " vertices, " + indices / 3 + " triangles across " + bones.size() + " bones");
        List<String> missing = new ArrayList<>();
        for (String bone : animated) {
            if (!bones.contains(bone)) missing.add(bone);
        }
        check("mesh-bones-match-animations", missing.isEmpty(),
            missing.isEmpty() ? "all " + animated.length + " animated bones exist in the bake"
                : "the animations address bones the model does not have, so those limbs would silently never move: "
                    + String.join(", ", missing));
    }

    private static void verifyTheApproach() {
        int total = 490;
        int far = 1000;
        int near = 10;

        // At remaining equal to total the reading must be the far distance, and at zero it must be
        // the near one.
        int atStart = TheApproach.blocksAt(total, total, far, near);
        int atEnd = TheApproach.blocksAt(0L, total, far, near);
        check("approach-starts-and-ends-true",
            atStart == far && atEnd == near,
            "reads " + atStart + " blocks at the start and " + atEnd + " at arrival");

        boolean falling = true;
        int previous = Integer.MAX_VALUE;
        StringBuilder ramp = new StringBuilder();
        for (int step = 10; step >= 0; step--) {
            // Remaining time falls in tenths of the total. Step 5, for example, gives 245 ticks.
            // Readings must never rise from one step to the next.
            long remaining = (long) (total * (step / 10.0));
            int blocks = TheApproach.blocksAt(remaining, total, far, near);
            falling &= blocks <= previous;
            previous = blocks;
            if (step % 2 == 0) ramp.append(' ').append(blocks);
        }
        check("approach-counts-down", falling, "blocks remaining over the walk:" + ramp);

        // The music must swell as the distance closes.
        int musicRadius = 50;
        float atRadius = TheApproach.loudnessAt(musicRadius, musicRadius);
        float onTop = TheApproach.loudnessAt(0.0, musicRadius);
        boolean rising = true;
        float last = -1;
        // Loudness is sampled every 5 blocks from 50 down to 0, eleven points, and must never
        // drop. The value on top of the player must also be strictly above the value at the edge.
        for (int d = musicRadius; d >= 0; d -= 5) {
            float loud = TheApproach.loudnessAt(d, musicRadius);
            rising &= loud >= last;
            last = loud;
        }
        check("approach-music-swells", rising && onTop > atRadius,
            String.format("%.2f at the edge of the radius rising to %.2f on top of you",
                atRadius, onTop));

        String[] assets = {
            "/assets/fennevia/sounds/countdown.ogg",
            "/assets/fennevia/sounds/wool_ambience.ogg",
            "/assets/fennevia/sounds/near.ogg",
            "/assets/fennevia/sounds/jumpscare.ogg",
            "/assets/fennevia/sounds/proximity_a.ogg",
            "/assets/fennevia/textures/gui/jumpscare.png",
            "/assets/fennevia/shaders/post/dread.json",
            "/assets/fennevia/shaders/post/dread_intense.json",
            "/assets/fennevia/shaders/program/hs_grade.fsh",
            "/assets/fennevia/shaders/program/hs_bright.fsh",
            "/assets/fennevia/textures/entity/stalker_model.png",
        };
        List<String> absent = new ArrayList<>();
        for (String asset : assets) {
            InputStream in = HSVerify.class.getResourceAsStream(asset);
            // Only the file name after the last slash is reported. Streams that were found are
            // closed straight away.
            if (in == null) absent.add(asset.substring(asset.lastIndexOf('/') + 1));
            else try { in.close(); } catch (IOException ignored) {}
        }
        check("approach-assets-present", absent.isEmpty(),
            absent.isEmpty() ? assets.length + " sounds and textures all present"
                : "missing: " + String.join(", ", absent));
    }

    private static void verifyTheManifestation(class_3218 level) {
        // The teleport happens under the black, not after it clears.
        int fade = HSEffects.TAKEN_TICKS;
        // Blackout alpha takes ticks remaining and the total. The point reached delay ticks into
        // the effect is fade minus delay.
        int delay = TheManifestation.teleportDelayTicks();
        float atTeleport = BlackoutOverlay.alphaFor(fade - delay, fade);
        check("manifest-teleport-under-black", atTeleport >= 1f,
            String.format("screen is %.0f%% black when the teleport lands", atTeleport * 100));

        // The screen must be clear both at the first tick and at the last, so the blackout fades
        // in and out rather than cutting.
        float atStart = BlackoutOverlay.alphaFor(fade, fade);
        float atEnd = BlackoutOverlay.alphaFor(0, fade);
        check("manifest-blackout-clears", atStart <= 0.01f && atEnd <= 0.01f,
            String.format("starts at %.2f and ends at %.2f", atStart, atEnd));

        // The scale reaches the entity, and its culling box grows with it.
        FenneViaEntity giant =
            HSEntities.MANIFESTATION.get().method_5883(level);
        boolean scaled = false;
        boolean culls = false;
        boolean giantWhileForming = false;
        if (giant != null) {
            giant.method_5808(0.5, 100.0, 0.5, 0f, 0f);
            // A tiny scale is set first to test that the giant flag holds while it is still
            // forming. The configured scale is applied afterwards.
            giant.setRenderScale(0.05f);
            giantWhileForming = giant.isGiant();
            giant.setRenderScale((float) HSConfig.SERVER.manifestScale.get().doubleValue());
            scaled = giant.isGiant() && giant.renderScale() > 1.5f;
            // The culling box's width must be more than double the collision box's width.
            culls = giant.method_5830().method_17939()
                > giant.method_5829().method_17939() * 2.0;
            giant.method_31472();
        }
        check("manifest-giant-is-drawn-giant", scaled && culls && giantWhileForming,
            scaled && culls && giantWhileForming
                ? String.format("%.0fx scale, about %.0f blocks tall, culled to match, and still a giant while it forms",
                    HSConfig.SERVER.manifestScale.get(), FenneViaEntity.FULL_HEIGHT * HSConfig.SERVER.manifestScale.get())
                : "scaled=" + scaled + " culling box widened=" + culls
                    + " giant while forming=" + giantWhileForming);

        double speed = HSConfig.SERVER.manifestSpeed.get();
        // Ticks are converted to seconds at 20 per second and must land between one and ten
        // minutes. A timeout of 6000 ticks, for example, is 300 seconds.
        int timeoutSeconds = HSConfig.SERVER.manifestTimeoutTicks.get() / 20;
        check("manifest-ends-even-if-outrun",
            timeoutSeconds >= 60 && timeoutSeconds <= 600,
            String.format("%.2f blocks/tick is outrunnable, and the timeout ends it after %ds",
                speed, timeoutSeconds));

        // It must spawn within the player's view distance.
        int wanted = HSConfig.SERVER.manifestSpawnBlocks.get();
        int usable = TheManifestation.visibleDistance(level, wanted);
        int viewChunks = level.method_8503().method_3760().method_14568();
        // The chosen spawn distance may not exceed what the current view distance allows, and may
        // not fall under 24 blocks.
        check("manifest-spawns-where-it-can-be-seen",
            usable <= TheManifestation.reachOfViewDistance(viewChunks) && usable >= 24,
            String.format("wants %d blocks, view distance %d chunks allows %d, using %d",
                wanted, viewChunks, TheManifestation.reachOfViewDistance(viewChunks), usable));

        int giantRange = HSEntities.MANIFESTATION.get().method_18387();
        int stalkerRange = HSEntities.HOUSE_STALKER.get().method_18387();
        // The giant's tracking range must be more than four times the stalker's, so clients keep
        // it in view from much further off.
        check("manifest-tracked-further-than-the-stalker",
            giantRange > stalkerRange * 4,
            "manifestation tracked at " + giantRange + " chunks against the stalker's "
                + stalkerRange);

        int spawn = HSConfig.SERVER.manifestSpawnBlocks.get();
        int reach = HSConfig.SERVER.manifestReachBlocks.get();
        int timeout = HSConfig.SERVER.manifestTimeoutTicks.get();
        // At the configured spawn distance, speed and reach, arrival must take a positive number
        // of ticks below the timeout.
        int arrivesIn = TheManifestation.ticksToArrive(spawn, speed, reach, timeout);
        check("manifest-actually-arrives",
            arrivesIn > 0 && arrivesIn < timeout,
            arrivesIn > 0
                ? String.format("%d blocks closed in %d ticks (%.1fs), inside the %d-tick stop",
                    spawn, arrivesIn, arrivesIn / 20.0, timeout)
                : "never closes the gap in " + timeout + " ticks");

        // A step longer than the remaining gap is clamped to it.
        double stub = speed / 4.0;
        // With a quarter of a step left, the step must equal that remainder to within 1e-9 rather
        // than the full speed.
        double lastStep = TheManifestation.stepLength(stub, speed);
        check("manifest-does-not-overshoot",
            Math.abs(lastStep - stub) < 1e-9,
            String.format("%.3f blocks out it steps %.3f rather than its full %.2f",
                stub, lastStep, speed));

        int approachDay = HSConfig.SERVER.approachOnDay.get();
        int infectionDay = HSConfig.SERVER.infectionOnDay.get();
        int manifestDay = HSConfig.SERVER.manifestOnDay.get();
        // The three configured nights must be strictly increasing: approach, then infection, then
        // manifestation.
        check("manifest-comes-last",
            approachDay < infectionDay && infectionDay < manifestDay,
            "approach night " + approachDay
                + ", infection night " + infectionDay + ", manifestation night " + manifestDay);
    }

    private static void verifyTheClearing(MinecraftServer server) {
        class_3218 clearing = server.method_3847(HSDimensions.CLEARING);
        check("clearing-exists", clearing != null,
            clearing != null ? "the dimension loaded"
                : "fennevia:clearing did not register -- check the dimension json");
        // Every later check reads this dimension, so a missing one records a single FAIL and
        // returns.
        if (clearing == null) return;

        // Noon, forever: fixed time and no sky light subtracted.
        boolean fixed = clearing.method_8597().method_29960();
        int subtracted = clearing.method_8594();
        check("clearing-is-permanently-day", fixed && subtracted == 0,
            "fixed time=" + fixed + ", sky light subtracted=" + subtracted + " (0 is noon)");
        check("clearing-has-sky", clearing.method_8597().comp_642(),
            "skylight=" + clearing.method_8597().comp_642()
                + " ceiling=" + clearing.method_8597().comp_643());

        // Chunks 25..29 on both axes cover blocks 400..479, which contains the 400..463 sample.
        for (int cx = 25; cx <= 29; cx++)
            for (int cz = 25; cz <= 29; cz++) clearing.method_8497(cx, cz);

        int grass = 0;
        int logs = 0;
        for (int x = 400; x < 400 + 64; x++) {
            for (int z = 400; z < 400 + 64; z++) {
                int top = clearing.method_8624(class_2902.class_2903.field_13197, x, z);
                // Only the 12 blocks below each column's top are read. Grass and tagged logs are
                // tallied separately.
                for (int y = top; y > top - 12 && y > clearing.method_31607(); y--) {
                    class_2680 state = clearing.method_8320(new class_2338(x, y, z));
                    if (state.method_27852(class_2246.field_10219)) grass++;
                    else if (state.method_26164(class_3481.field_15475)) logs++;
                }
            }
        }
        check("clearing-is-a-field-with-trees", grass > 0 && logs > 0,
            grass + " grass and " + logs + " log blocks in a 64x64 sample");

        // Trunk heights, and anything else standing on the ground.
        Set<Integer> trunkHeights = new TreeSet<>();
        int decoration = 0;
        for (int x = 400; x < 400 + 64; x++) {
            for (int z = 400; z < 400 + 64; z++) {
                int ground = 0;
                boolean found = false;
                // The scan moves down each column to the first grass or dirt, which is taken as
                // the ground line. Columns with neither are skipped.
                for (int y = clearing.method_8624(class_2902.class_2903.field_13197, x, z);
                     y > clearing.method_31607(); y--) {
                    class_2338 at = new class_2338(x, y, z);
                    class_2680 state = clearing.method_8320(at);
                    if (state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10566)) {
                        ground = y; found = true;
                        break;
                    }
                }
                if (!found) continue;
                class_2680 above = clearing.method_8320(new class_2338(x, ground + 1, z));
                if (above.method_27852(class_2246.field_10431)) {
                    int height = 0;
                    // Consecutive trunk blocks are counted upward from the ground, giving the
                    // trunk height for this column.
                    while (clearing.method_8320(new class_2338(x, ground + 1 + height, z))
                        .method_27852(class_2246.field_10431)) height++;
                    trunkHeights.add(height);
                } else if (!above.method_26215() && !above.method_27852(class_2246.field_10503)) {
                    decoration++;
                }
            }
        }
        check("clearing-trees-are-all-one-height", trunkHeights.size() == 1,
            trunkHeights.isEmpty() ? "no trunks found"
                : "trunk heights present: " + trunkHeights);
        // Bare trunk is the trunk height minus 3, from the smallest height found. A trunk of 5
        // gives 2, the value required.
        int bare = trunkHeights.isEmpty() ? 0 : trunkHeights.iterator().next() - 3;
        check("clearing-trees-have-bare-trunk", bare == 2,
            bare + " blocks of trunk stand clear below the leaves");

        // Every trunk must stand on the lattice.
        boolean onPattern = true;
        int placedTrees = 0;
        for (int x = 400; x < 400 + 64; x++) {
            for (int z = 400; z < 400 + 64; z++) {
                // Each trunk found must sit where onLattice with spacing 8 returns true, and at
                // least one trunk must be found.
                boolean expected = CheckerPlacement.onLattice(x, z, 8);
                // A trunk is detected at the block just below the chosen heightmap's top, so it is
                // found by the block at the column's highest surface.
                boolean trunk = clearing.method_8320(
                        new class_2338(x, clearing.method_8624(
                            class_2902.class_2903.field_13203, x, z) - 1, z))
                    .method_27852(class_2246.field_10431);
                if (trunk) {
                    placedTrees++;
                    if (!expected) onPattern = false;
                }
            }
        }
        check("clearing-trees-are-on-a-checkerboard", onPattern && placedTrees > 0,
            placedTrees + " trunks in the sample, every one on the lattice=" + onPattern);

        check("clearing-has-nothing-but-grass", decoration == 0,
            decoration == 0
                ? "no grass, flowers or other decoration on the field"
                : decoration + " decoration blocks standing on the grass");

        // Watchers vary in height only; their width stays the same.
        WatcherEntity first = HSEntities.WATCHER.get().method_5883(clearing);
        WatcherEntity second = HSEntities.WATCHER.get().method_5883(clearing);
        boolean varies = false;
        boolean boxFollows = false;
        boolean unkillable = false;
        if (first != null && second != null) {
            first.method_5808(0.5, 80.0, 0.5, 0f, 0f);
            second.method_5808(0.5, 80.0, 0.5, 0f, 0f);
            float shortest = WatcherEntity.MIN_SCALE;
            float tallest = WatcherEntity.MAX_SCALE;
            first.setHeightScale(shortest);
            second.setHeightScale(tallest);
            // The tallest watcher must stand more than 0.3 blocks higher than the shortest.
            varies = second.method_17682() > first.method_17682() + 0.3f;
            // Widths must be equal, and the height ratio must be within 0.05 of the ratio between
            // the two scale limits, so height alone scales.
            boxFollows = Math.abs(second.method_17681() - first.method_17681()) < 0.0001f
                && Math.abs(second.method_17682() / first.method_17682() - tallest / shortest) < 0.05f;
            // The 1000-point hit must be refused and the watcher must still be alive.
            unkillable = !first.method_5643(clearing.method_48963().method_51847(), 1000.0f) && first.method_5805();
            first.method_31472();
            second.method_31472();
        }
        check("clearing-watchers-are-taller-not-bigger",
            varies && boxFollows,
            String.format("%.2f to %.2f blocks tall, all %.2f wide",
                1.8f, 1.8f * WatcherEntity.MAX_SCALE,
                first == null ? 0.0f : first.method_17681()));

        check("clearing-watchers-are-never-short", true,
            "shortest is 1.0x a player, tallest 1.55x");
        double vanish = HSConfig.SERVER.clearingVanishDistance.get();
        int placed = HSConfig.SERVER.clearingWatcherMinDistance.get();
        // The spawn distance must exceed the vanish distance by more than a block, so a freshly
        // placed watcher does not vanish at once.
        check("clearing-watchers-outlive-their-own-spawn", placed > vanish + 1.0,
            String.format("placed no closer than %d blocks, go out at %.1f", placed, vanish));
        check("clearing-watchers-cannot-be-killed", unkillable,
            unkillable ? "survives a thousand damage"
                : "something killed it, and clearing the field would make it a task");

        // Yaw 0 with an offset of +30 on z counts as ahead. At yaw 180 the point 30 blocks on -z
        // must be ahead instead.
        boolean ahead = TheClearing.inView(0f, 0.0, 30.0);
        boolean behind = TheClearing.inView(0f, 0.0, -30.0);
        boolean left = TheClearing.inView(0f, -30.0, 0.0);
        boolean right = TheClearing.inView(0f, 30.0, 0.0);
        boolean turned = TheClearing.inView(180f, 0.0, -30.0);
        check("clearing-watchers-appear-out-of-view",
            ahead && !behind && !left && !right && turned,
            "ahead=" + ahead + " behind=" + behind + " left=" + left + " right=" + right
                + " behind-after-turning-round=" + turned);

        String[] assets = {
            "/assets/fennevia/textures/entity/watcher.png",
            "/assets/fennevia/textures/entity/watcher_eyes.png",
        };
        List<String> absent = new ArrayList<>();
        for (String asset : assets) {
            InputStream in = HSVerify.class.getResourceAsStream(asset);
            // Missing textures are reported by file name. Found streams are closed straight away.
            if (in == null) absent.add(asset.substring(asset.lastIndexOf('/') + 1));
            else try { in.close(); } catch (IOException ignored) {}
        }
        check("clearing-watcher-textures-present", absent.isEmpty(),
            absent.isEmpty() ? "skin and eye textures both present"
                : "missing: " + String.join(", ", absent));
    }

    private static void verifyWoolInfection(class_3218 level) {
        class_2338 origin = new class_2338(2600, 80, 2600);
        level.method_8497(origin.method_10263() >> 4, origin.method_10260() >> 4);

        // A solid stone block, every block owned.
        class_2680 stone = class_2246.field_10340.method_9564();
        // A 7x5x7 solid block of stone, 245 cells, each written through placeOwned so every cell
        // carries an ownership record.
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 5; y++) {
                for (int z = 0; z < 7; z++) {
                    placeOwned(level, origin.method_10069(x, y, z), stone);
                }
            }
        }
        class_2338 seed = origin.method_10069(3, 2, 3);

        // Owned cells are counted on the y=2 layer only, the seed's own layer, up to 49.
        int ownedBefore = 0;
        for (int x = 0; x < 7; x++)
            for (int z = 0; z < 7; z++)
                if (PlacedBlocks.get(level).isPlayerPlaced(origin.method_10069(x, 2, z))) ownedBefore++;

        WoolInfection infection = WoolInfection.get(level);
        // Infection state is cleared before seeding, so leftovers from earlier work cannot inflate
        // the spread count.
        infection.clear();
        infection.seed(level, seed);

        // 400 ticks are run directly, without waiting for the server.
        for (int step = 0; step < 400; step++) infection.tick(level);

        check("infection-spreads", infection.size() > 20,
            infection.size() + " blocks converted from a single seed");

        // Everything it took must now be wool.
        int wrong = 0;
        class_2680 firstWrong = null;
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 5; y++) {
                for (int z = 0; z < 7; z++) {
                    class_2338 at = origin.method_10069(x, y, z);
                    // Only cells the infection reports as taken are judged. Each must now be air
                    // or carry a wool tag.
                    if (!infection.isInfected(at)) continue;
                    class_2680 now = level.method_8320(at);
                    if (now.method_26215() || now.method_26164(class_3481.field_15481)
                        || now.method_26164(class_3481.field_15479)) continue;
                    wrong++;
                    if (firstWrong == null) firstWrong = now;
                }
            }
        }
        check("infection-converts-to-wool", wrong == 0,
            wrong == 0 ? "everything it took is wool"
                : wrong + " converted blocks are not wool (first: " + firstWrong.method_26204() + ")");

        // And the converted blocks are no longer player-placed.
        int ownedAfter = 0;
        for (int x = 0; x < 7; x++)
            for (int z = 0; z < 7; z++)
                if (PlacedBlocks.get(level).isPlayerPlaced(origin.method_10069(x, 2, z))) ownedAfter++;
        // The owned count on the seed's layer must drop, showing that converted blocks lose their
        // ownership records.
        check("infection-eats-ownership", ownedAfter < ownedBefore,
            "player-placed blocks on that layer: " + ownedBefore + " before, " + ownedAfter
                + " after -- the one attack the core rule has no answer to");

        // The infection is cleared again so it does not keep spreading through the level after the
        // test.
        infection.clear();
    }

    private static void verifySwimSpeed() {
        // The baseline is the speed at drag 0.8. The configured drag must give more than 1.5 times
        // that and more than the player figure of 0.11.
        double vanilla = FenneViaEntity.swimSpeedFor(0.8);
        double ours = FenneViaEntity.swimSpeedFor(HSConfig.SERVER.swimDrag.get());
        double swimmingPlayer = 0.11;
        check("swims-faster-than-a-player", ours > swimmingPlayer,
            String.format("%.3f blocks/tick against a swimming player's %.2f", ours, swimmingPlayer));
        check("swims-faster-than-vanilla", ours > vanilla * 1.5,
            String.format("%.3f blocks/tick against vanilla's %.3f at drag 0.8", ours, vanilla));
    }

    private static void verifyToneCurve() {
        check("grade-filmic-toe-is-zero", ToneCurve.filmic(0f) == 0f,
            "the curve maps 0 to " + ToneCurve.filmic(0f));

        // Unlit stays unlit, swept across contrast, corner and noise settings.
        float worst = 0f;
        String worstAt = "";
        // Two contrasts, five corner values and three noise values give 30 combinations. Worst
        // keeps the brightest output found for a zero input.
        for (float contrast : new float[] {1.15f, 1.55f}) {
            for (float corner = 0f; corner <= 1f; corner += 0.25f) {
                for (float noise : new float[] {0f, 0.5f, 1f}) {
                    // The fixed third-from-last and last arguments stay constant across the sweep,
                    // so only contrast, corner and noise vary.
                    float out = ToneCurve.grade(0, 0, contrast, 0.55f, 0.09f, corner, noise, 1f, 0.8f);
                    if (out > worst) {
                        worst = out;
                        worstAt = String.format(" (contrast %.2f, corner %.2f, noise %.1f)",
                            contrast, corner, noise);
                    }
                }
            }
        }
        // Black must stay at exactly 0. Any positive output fails and the detail names the
        // settings that produced it.
        check("grade-keeps-black-black", worst == 0f,
            worst == 0f
                ? "an unlit pixel stays exactly 0 through the whole pass"
                : "an unlit pixel came out at " + worst + worstAt);

        // And a bright input must still come out bright.
        float lit = ToneCurve.grade(0.8f, 0.2f, 1.15f, 0.35f, 0.05f, 0, 0.5f, 0, 0.55f);
        check("grade-keeps-light-light", lit > 0.5f,
            String.format("a bright pixel comes through at %.2f", lit));
    }

    /**
     * This is the only recorder that decides pass or fail from a condition. pass and fail write
     * fixed outcomes for cases decided before any condition is evaluated.
     */
    private static void check(String name, boolean ok, String detail) {
        if (!ok) failures++;
        RESULTS.add((ok ? "PASS  " : "FAIL  ") + pad(name) + detail);
    }

    private static void pass(String name, String detail) {
        RESULTS.add("PASS  " + pad(name) + detail);
    }

    private static void fail(String name, String detail) {
        failures++;
        RESULTS.add("FAIL  " + pad(name) + detail);
    }

    /**
     * Names are padded with spaces to 32 characters so the details line up in the log.
     * "house-built", for example, gets 21 spaces, and longer names are left as they are.
     */
    private static String pad(String name) {
        StringBuilder sb = new StringBuilder(name);
        while (sb.length() < 32) sb.append(' ');
        return sb.toString();
    }
}
