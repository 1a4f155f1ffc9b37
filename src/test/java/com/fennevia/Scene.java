package com.fennevia;

import com.fennevia.platform.Cfg;
import com.fennevia.util.Levels;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.standin.StandinServer;

/**
 * A stand-in server in its own folder with Alex online, and config values set for one test; closing
 * stops it and puts them back.
 */
public final class Scene implements AutoCloseable {
    private final Path dir;
    private final Deque<Runnable> undo = new ArrayDeque<>();
    public StandinServer server;

    public Scene() throws Exception {
        dir = Files.createTempDirectory("fennevia-world");
    }

    public static Scene start() throws Exception {
        return new Scene().open();
    }

    public Scene open() throws Exception {
        server = TestServer.start(dir);
        run("join Alex");
        return this;
    }

    /** Starts again in the same folder after a stop, or after a crash: saved, never stopped. */
    public Scene restart(boolean crash) throws Exception {
        if (crash) run("save");
        else server.stop();
        return open();
    }

    /** Keeps the night's other visitors out: stalkers, the approach, manifestation, infection, boss, chase and indoor mobs. */
    public Scene quiet() {
        HSConfig.Server c = HSConfig.SERVER;
        return set(c.overworldStalkers, 0).set(c.approachEnabled, false).set(c.manifestEnabled, false)
                .set(c.infectionEnabled, false).set(c.bossEnabled, false).set(c.woolChaseEnabled, false)
                .set(c.indoorSpawning, false);
    }

    public Scene set(Cfg.IntValue value, int to) {
        int old = value.get();
        undo.push(() -> value.set(old));
        value.set(to);
        return this;
    }

    public Scene set(Cfg.DoubleValue value, double to) {
        double old = value.get();
        undo.push(() -> value.set(old));
        value.set(to);
        return this;
    }

    public Scene set(Cfg.BooleanValue value, boolean to) {
        boolean old = value.get();
        undo.push(() -> value.set(old));
        value.set(to);
        return this;
    }

    /** Runs a console line and returns what it printed. */
    public String run(String line) {
        return server.runCommand(line);
    }

    /** Runs n ticks and returns what was printed meanwhile. */
    public String tick(int n) {
        TestServer.printed();
        server.tick(n);
        return TestServer.printed();
    }

    /** A stone floor high above the terrain, x and z 380..420 at y 150, with Alex on it at 390.5 151 400.5. */
    public void platform() {
        for (int x = 380; x <= 420; x++) {
            for (int z = 380; z <= 420; z++) Levels.setBulk(overworld(), new class_2338(x, 150, z), class_2246.field_10340.method_9564());
        }
        run("tp 390.5 151 400.5 minecraft:overworld");
    }

    /** A stone shell from (x0, y0, z0) to (x1, y1, z1) in the overworld, air inside. */
    public void box(int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    boolean shell = x == x0 || x == x1 || y == y0 || y == y1 || z == z0 || z == z1;
                    set(x, y, z, (shell ? class_2246.field_10340 : class_2246.field_10124).method_9564());
                }
    }

    public void set(int x, int y, int z, class_2680 state) {
        overworld().method_8652(new class_2338(x, y, z), state, 3);
    }

    public class_3222 alex() {
        return server.method_3760().byName("Alex");
    }

    public class_3218 overworld() {
        return server.method_30002();
    }

    public class_3218 level() {
        return (class_3218) alex().method_37908();
    }

    /** The living entities of that class in every level. */
    public <T extends class_1297> List<T> all(Class<T> type) {
        return StreamSupport.stream(server.method_3738().spliterator(), false).flatMap(l -> l.entities().stream())
                .filter(type::isInstance).map(type::cast).filter(e -> !e.method_31481()).toList();
    }

    @Override
    public void close() {
        server.stop();
        while (!undo.isEmpty()) undo.pop().run();
    }
}
