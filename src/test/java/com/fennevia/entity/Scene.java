package com.fennevia.entity;

import com.fennevia.TestServer;
import com.fennevia.platform.Cfg;
import com.fennevia.util.Levels;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.standin.StandinServer;

/** A started server with Alex online, and config values set for one test; closing stops it and puts them back. */
public final class Scene implements AutoCloseable {
    public final StandinServer server;
    private final Deque<Runnable> undo = new ArrayDeque<>();

    private Scene(StandinServer server) {
        this.server = server;
    }

    public static Scene start() throws Exception {
        Scene scene = new Scene(TestServer.start());
        scene.run("join Alex");
        return scene;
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
        class_3218 level = server.method_30002();
        for (int x = 380; x <= 420; x++) {
            for (int z = 380; z <= 420; z++) Levels.setBulk(level, new class_2338(x, 150, z), class_2246.field_10340.method_9564());
        }
        run("tp 390.5 151 400.5 minecraft:overworld");
    }

    public class_3222 alex() {
        return server.method_3760().byName("Alex");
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
