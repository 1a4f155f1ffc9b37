package net.minecraft.client.standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.standin.StandinServer;

/**
 * Stand-in for the game client with its integrated server, no window: every server tick is followed
 * by a client tick and a frame. Console lines go to the server's console, except the client's own:
 * {@code frame}, {@code tick N}, {@code stop} and chat commands ({@code /...}, the client's own first).
 * Tests drive it without the loop: {@code start(runDir, out, name)}, {@code runCommand(line)}, {@code tick(n)}.
 */
public final class StandinClient extends class_310 {
    private static final long TICK_NANOS = 50_000_000L;
    private static final String HELP = """
            client: frame (what the last frame drew) | tick N (each server tick followed by a client tick and a frame)
            /COMMAND (a client command such as /hsshader on, else sent to the server) | stop""";

    private final StandinServer server;
    private final String name;
    private final PrintStream out;
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private final FabricClientCommandSource source = this::chat;
    private Frame lastFrame;
    private StringBuilder captured;
    private boolean running = true;

    private StandinClient(StandinServer server, String name, PrintStream out) {
        this.server = server;
        this.name = name;
        this.out = out;
    }

    /**
     * Starts the integrated server in {@code runDir} (printing to {@code out}), joins the local
     * player {@code name}, builds the client commands and draws the first frame. The mod's client
     * entrypoints must have run.
     */
    public static StandinClient start(Path runDir, PrintStream out, String name) throws IOException {
        StandinClient client = new StandinClient(StandinServer.start(runDir, out), name, out);
        for (ClientCommandRegistrationCallback l : ClientCommandRegistrationCallback.EVENT.listeners()) {
            l.register(client.commands, new class_7157() {});
        }
        client.server.runCommand("join " + name);
        client.follow();
        List<String> renderers = new ArrayList<>();
        client.field_1773.levelRenderer().renderers().forEach((type, renderer) ->
                renderers.add(class_7923.field_41177.method_10221(type) + " " + renderer.getClass().getSimpleName()));
        List<String> layers = new ArrayList<>();
        BlockRenderLayerMap.LAYERS.forEach((block, layer) -> layers.add(class_7923.field_41175.method_10221(block) + " " + layer));
        client.print("Client started as " + name + ": entity renderers " + renderers + ", block layers " + layers
                + ", HUD callbacks " + HudRenderCallback.EVENT.listeners().size()
                + ", client tick callbacks " + ClientTickEvents.END_CLIENT_TICK.listeners().size() + "; type help for the commands");
        client.lastFrame = client.field_1773.render(client.method_1488());
        return client;
    }

    /** The launcher's {@code --client}: plays as Player, 20 ticks a second, until {@code stop} or the end of input. */
    public static void run(Path runDir, InputStream in) throws IOException, InterruptedException {
        StandinClient client = start(runDir, System.out, "Player");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                client.print("console: " + e.getMessage());
            }
            lines.add("stop");
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime() + TICK_NANOS;
        while (client.running) {
            String line = lines.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line != null) {
                client.runCommand(line);
            } else {
                client.tick(1);
                next = System.nanoTime() + TICK_NANOS;
            }
        }
    }

    /** Runs one console line and returns what it printed. */
    public String runCommand(String line) {
        String[] w = line.trim().split("\\s+");
        captured = new StringBuilder();
        try {
            switch (w[0]) {
                case "frame" -> print(lastFrame.print());
                case "tick" -> {
                    if (w.length < 2) throw new IllegalArgumentException("tick N");
                    tick(Integer.parseInt(w[1]));
                    print("Server tick " + server.method_3780() + ", each followed by a client tick and a frame");
                }
                case "stop" -> {
                    server.stop();
                    running = false;
                }
                case "help" -> {
                    captured.append(server.runCommand(line));
                    print(HELP);
                }
                default -> {
                    if (!w[0].startsWith("/")) {
                        captured.append(server.runCommand(line));
                    } else if (commands.has(w[0].substring(1))) {
                        commands.execute(line.trim().substring(1), source);
                    } else {
                        captured.append(server.runCommand(line.trim().substring(1)));
                    }
                }
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            print("Error: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        }
        String printed = captured.toString();
        captured = null;
        return printed;
    }

    /** Runs n server ticks, each followed by a client tick and a frame. */
    public void tick(int n) {
        for (int i = 0; i < n && running; i++) {
            server.tick(1);
            follow();
            tick();
            lastFrame = field_1773.render(method_1488());
        }
    }

    /** The last frame drawn. */
    public Frame lastFrame() { return lastFrame; }

    /** The integrated server. */
    public StandinServer server() { return server; }

    /** The client's level and player show the server's player by that name, in its level (none once it has left). */
    private void follow() {
        class_3222 player = server.method_3760().byName(name);
        if (player == null) {
            field_1687 = null;
            field_1724 = null;
            return;
        }
        class_3218 level = (class_3218) player.method_37908();
        if (field_1687 == null || field_1687.serverLevel() != level) field_1687 = new class_638(level);
        if (field_1724 == null || field_1724.serverPlayer() != player || field_1724.method_37908() != field_1687) {
            field_1724 = new class_746(field_1687, player);
        }
    }

    /** What the client's chat shows. */
    private void chat(net.minecraft.class_2561 message) {
        print("[" + name + "] chat " + message);
    }

    private void print(String line) {
        out.println(line);
        if (captured != null) captured.append(line).append('\n');
    }
}
