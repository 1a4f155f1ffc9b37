package com.fennevia.world;

import com.fennevia.HSConfig;
import com.fennevia.TestServer;
import com.fennevia.platform.Cfg;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.standin.StandinServer;

/** A stand-in server in its own folder with Alex online and config values set for one test; close stops it and puts them back. */
final class World implements AutoCloseable {
    private final Path dir;
    private final Deque<Runnable> undo = new ArrayDeque<>();
    StandinServer server;

    World() throws Exception {
        dir = Files.createTempDirectory("fennevia-world");
    }

    /** Keeps the night's other visitors out: stalkers, the approach, manifestation, infection, boss, chase and indoor mobs. */
    World quiet() {
        HSConfig.Server c = HSConfig.SERVER;
        return set(c.overworldStalkers, 0).set(c.approachEnabled, false).set(c.manifestEnabled, false)
                .set(c.infectionEnabled, false).set(c.bossEnabled, false).set(c.woolChaseEnabled, false)
                .set(c.indoorSpawning, false);
    }

    World start() throws Exception {
        server = TestServer.start(dir);
        run("join Alex");
        return this;
    }

    /** Starts again in the same folder after a stop, or after a crash: saved, never stopped. */
    World restart(boolean crash) throws Exception {
        if (crash) run("save");
        else server.stop();
        return start();
    }

    String run(String line) {
        return server.runCommand(line);
    }

    /** Runs n ticks and returns what was printed meanwhile. */
    String tick(int n) {
        TestServer.printed();
        server.tick(n);
        return TestServer.printed();
    }

    class_3222 alex() {
        return server.method_3760().byName("Alex");
    }

    class_3218 overworld() {
        return server.method_30002();
    }

    /** A stone shell from (x0, y0, z0) to (x1, y1, z1), air inside. */
    void box(int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    boolean shell = x == x0 || x == x1 || y == y0 || y == y1 || z == z0 || z == z1;
                    set(x, y, z, (shell ? class_2246.field_10340 : class_2246.field_10124).method_9564());
                }
    }

    void set(int x, int y, int z, class_2680 state) {
        overworld().method_8652(new class_2338(x, y, z), state, 3);
    }

    World set(Cfg.IntValue value, int to) {
        int old = value.get();
        undo.push(() -> value.set(old));
        value.set(to);
        return this;
    }

    World set(Cfg.DoubleValue value, double to) {
        double old = value.get();
        undo.push(() -> value.set(old));
        value.set(to);
        return this;
    }

    World set(Cfg.BooleanValue value, boolean to) {
        boolean old = value.get();
        undo.push(() -> value.set(old));
        value.set(to);
        return this;
    }

    @Override
    public void close() {
        server.stop();
        while (!undo.isEmpty()) undo.pop().run();
    }
}
