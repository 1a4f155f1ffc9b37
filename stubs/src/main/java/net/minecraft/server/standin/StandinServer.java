package net.minecraft.server.standin;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_2561;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.standin.nbt.NbtFiles;
import net.minecraft.server.standin.world.Dimensions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the dedicated server: its levels, the commands, the tick loop (20 a second) and a console
 * on standard input whose lines run between ticks. Tests drive it without the loop:
 * {@code start(runDir, out)}, {@code runCommand(line)}, {@code tick(n)}, {@code stop()}.
 */
public final class StandinServer extends MinecraftServer {
    private static final long DEFAULT_SEED = 20230612L;
    private static final long TICK_NANOS = 50_000_000L;

    final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Console console = new Console(this);
    private boolean running = true;
    private StringBuilder captured;

    private StandinServer(Path worldDir, PrintStream out) {
        super(worldDir, out);
    }

    /**
     * Starts a server in {@code runDir}: the seed from {@code world/level.dat} (written on first start),
     * the levels, the commands, then {@code SERVER_STARTED}. The console prints to {@code out}.
     */
    public static StandinServer start(Path runDir, PrintStream out) throws IOException {
        Path worldDir = runDir.resolve("world");
        Files.createDirectories(worldDir);
        Path levelDat = worldDir.resolve("level.dat");
        class_2487 data = NbtFiles.read(levelDat);
        if (data == null) {
            data = new class_2487();
            data.method_10544("Seed", DEFAULT_SEED);
            NbtFiles.write(data, levelDat);
        }
        StandinServer server = new StandinServer(worldDir, out);
        server.levels.putAll(Dimensions.create(server, worldDir, data.method_10537("Seed")));
        class_7157 context = new class_7157() {};
        for (var l : CommandRegistrationCallback.EVENT.listeners()) {
            l.register(server.dispatcher, context, class_2170.class_5364.field_25420);
        }
        for (var l : ServerLifecycleEvents.SERVER_STARTED.listeners()) l.onServerStarted(server);
        server.print("Server started with " + server.levels.size() + " levels; type help for the commands");
        return server;
    }

    /** Runs ticks until {@code stop}, running each console line between ticks; end of input stops. */
    public void run(InputStream in) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                print("console: " + e.getMessage());
            }
            lines.add("stop");
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime() + TICK_NANOS;
        while (running) {
            String line = lines.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line != null) {
                runCommand(line);
            } else {
                try {
                    tick(1);
                } catch (RuntimeException e) {
                    print("Server tick failed, stopping: " + e);
                    stop();
                }
                next = System.nanoTime() + TICK_NANOS;
            }
        }
    }

    /** Runs one console line and returns what it printed. */
    public String runCommand(String line) {
        captured = new StringBuilder();
        try {
            console.run(line);
            return captured.toString();
        } finally {
            captured = null;
        }
    }

    /** Runs n server ticks: each level's tick, respawns, then {@code END_SERVER_TICK}. */
    public void tick(int n) {
        for (int i = 0; i < n && running; i++) {
            ticks++;
            for (class_3218 level : levels.values()) level.tick();
            playerList.tick();
            for (var l : ServerTickEvents.END_SERVER_TICK.listeners()) l.onEndTick(this);
        }
    }

    /** Saves every level and every online player. */
    public void save() {
        for (class_3218 level : levels.values()) level.save();
        playerList.saveAll();
    }

    /** {@code SERVER_STOPPING}, every player disconnected (and saved), the levels saved. */
    public void stop() {
        if (!running) return;
        for (var l : ServerLifecycleEvents.SERVER_STOPPING.listeners()) l.onServerStopping(this);
        for (class_3222 player : List.copyOf(playerList.method_14571())) {
            player.field_13987.method_14367(class_2561.method_43470("Server closed"));
        }
        for (class_3218 level : levels.values()) level.save();
        running = false;
        print("Server stopped");
    }

    @Override
    public void print(String line) {
        super.print(line);
        if (captured != null) captured.append(line).append('\n');
    }
}
