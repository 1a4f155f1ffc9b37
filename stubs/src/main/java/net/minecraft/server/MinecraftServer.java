package net.minecraft.server;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for MinecraftServer (yarn: MinecraftServer): the levels, the players and the tick count. */
public abstract class MinecraftServer {
    protected final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    protected final class_3324 playerList = new class_3324(this);
    protected int ticks;
    private final Path worldDir;
    private final PrintStream out;

    protected MinecraftServer(Path worldDir, PrintStream out) {
        this.worldDir = worldDir;
        this.out = out;
    }

    public class_3218 method_30002() { return levels.get(class_1937.field_25179); }
    public class_3324 method_3760() { return playerList; }
    public Iterable<class_3218> method_3738() { return levels.values(); }
    public int method_3780() { return ticks; }
    public class_3218 method_3847(class_5321<class_1937> key) { return levels.get(key); }

    /** Stand-in glue: the world folder (level.dat, playerdata/ and the levels' data). */
    public Path worldDir() {
        return worldDir;
    }

    /** Stand-in glue: prints a line on the server console. */
    public void print(String line) {
        out.println(line);
    }
}
