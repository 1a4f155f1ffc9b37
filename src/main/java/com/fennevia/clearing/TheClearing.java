package com.fennevia.clearing;

import com.fennevia.HSConfig;
import com.fennevia.FenneVia;
import com.fennevia.entity.WatcherEntity;
import com.fennevia.platform.Arrival;
import com.fennevia.platform.Teleport;
import com.fennevia.reg.HSDimensions;
import com.fennevia.reg.HSEntities;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

/**
 * The Clearing dimension: sending players into it and keeping watchers around the players there.
 */
public final class TheClearing {
    private TheClearing() {}

    /** Sends a player into the Clearing. Returns false if there is no server or the dimension is not loaded. */
    public static boolean send(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return false;
        }
        class_3218 clearing = server.method_3847(HSDimensions.CLEARING);
        if (clearing == null) {
            FenneVia.LOG.warn("The clearing is not loaded; cannot send {}", player.method_7334().getName());
            return false;
        }
        Teleport.send(player, clearing, new ClearingArrival());
        FenneVia.LOG.debug("{} was put in the clearing", player.method_7334().getName());
        return true;
    }

    /**
     * Tops up the watchers around each player in the Clearing to the configured count within the
     * configured radius.
     */
    public static void tick(MinecraftServer server) {
        class_3218 clearing = server.method_3847(HSDimensions.CLEARING);
        if (clearing == null || clearing.method_18456().isEmpty()) return;
        int want = HSConfig.SERVER.clearingWatchers.get(), radius = HSConfig.SERVER.clearingWatcherRadius.get();
        // Loops over a copy of the player list, so changes to the live list during the loop do not
        // touch it.
        for (class_3222 player : List.copyOf(clearing.method_18456())) {
            // Counts watchers in a box that reaches radius blocks past the player's bounding box.
            // The box corners reach further than a circle would.
            List<WatcherEntity> standing = clearing.method_18467(WatcherEntity.class, player.method_5829().method_1014(radius));
            // A failed placement just leaves the count short, and the next tick tops it up again.
            for (int i = standing.size(); i < want; i++) {
                place(clearing, player, radius);
            }
        }
    }

    /** Stands one watcher somewhere in the ring, outside the player's view. */
    private static boolean place(class_3218 level, class_3222 player, int radius) {
        int minimum = HSConfig.SERVER.clearingWatcherMinDistance.get();
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = level.field_9229.method_43058() * Math.PI * 2;
            // Distance runs from minimum up to radius. The span is at least one block, so a
            // minimum at or above radius still gives a range.
            double distance = minimum + level.field_9229.method_43058() * Math.max(1, radius - minimum);
            double x = player.method_23317() + Math.cos(angle) * distance;
            double z = player.method_23321() + Math.sin(angle) * distance;
            // Spots inside the player's view are skipped, so a watcher never appears in front of
            // them.
            if (inFrontOf(player, x, z)) continue;
            class_2338 at = class_2338.method_49637(x, level.method_8624(class_2902.class_2903.field_13203, (int) Math.floor(x), (int) Math.floor(z)), z);
            // Skips unloaded positions and positions where the surface block is not air.
            if (!level.method_8477(at) || !level.method_8320(at).method_26215()) continue;
            WatcherEntity watcher = HSEntities.WATCHER.get().method_5883(level);
            // If the entity cannot be created, this gives up without using the remaining attempts.
            if (watcher == null) return false;
            // The watcher is centred on its block.
            watcher.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, (float) Math.toDegrees(-angle), 0.0F);
            watcher.randomiseHeight();
            watcher.method_5943(level, level.method_8404(at), class_3730.field_16467, null, null);
            level.method_8649(watcher);
            return true;
        }
        return false;
    }

    /**
     * True when the horizontal position falls within the player's field of view.
     */
    public static boolean inFrontOf(class_3222 player, double x, double z) {
        return inView(player.method_36454(), x - player.method_23317(), z - player.method_23321());
    }

    /**
     * True when an offset falls within a yaw's field of view; a zero offset counts as in view.
     */
    public static boolean inView(float yaw, double dx, double dz) {
        double length = Math.sqrt(dx * dx + dz * dz);
        // A zero offset counts as in view, so a spot right on the player is rejected.
        if (length < 1.0E-4) return true;
        double rad = Math.toRadians(yaw);
        // This is the look direction from yaw: yaw 0 gives (0, 1) and yaw 90 gives (-1, 0). A dot
        // product above 0.5 means within 60 degrees of facing, a 120 degree cone.
        double lx = -Math.sin(rad), lz = Math.cos(rad);
        return (dx / length) * lx + (dz / length) * lz > 0.5;
    }

    /** Places the entity on the surface at its own x and z, keeping its facing. */
    private static final class ClearingArrival implements Arrival {
        @Override
        public class_5454 where(class_1297 entity, class_3218 destination) {
            int x = entity.method_24515().method_10263(), z = entity.method_24515().method_10260();
            // Gets the chunk before reading the heightmap. For example, block 37 falls in chunk 2.
            destination.method_8497(x >> 4, z >> 4);
            int y = destination.method_8624(class_2902.class_2903.field_13197, x, z);

            // Arrives with zero velocity, keeping its yaw and pitch.
            return new class_5454(new class_243(x + 0.5, y, z + 0.5), class_243.field_1353, entity.method_36454(), entity.method_36455());
        }
    }
}
