package net.minecraft.server.standin.world;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import net.minecraft.class_1267;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.server.standin.nbt.NbtFiles;

/**
 * Stand-in for the world's level data: the clock, weather, difficulty and spawn that every level of
 * a world shares, as the game's derived level data shares the overworld's. Kept in {@code time.dat}.
 */
public final class WorldData {
    public long gameTime;
    public long dayTime;
    public boolean raining;
    public boolean thundering;
    /** Ticks of forced clear weather left, then ticks of rain left. */
    public int clearTime;
    public int rainTime;
    public class_1267 difficulty = class_1267.field_5805;
    public class_2338 spawn = class_2338.field_10980;
    /** The level that advances the clock (the first made with this data: the overworld). */
    public Object owner;

    /** One tick of the clock and the weather. */
    public void tick() {
        gameTime++;
        dayTime++;
        if (clearTime > 0) {
            clearTime--;
            raining = thundering = false;
        } else if (rainTime > 0 && --rainTime == 0) {
            raining = thundering = false;
        }
    }

    public static WorldData read(Path folder) {
        WorldData data = new WorldData();
        try {
            class_2487 tag = NbtFiles.read(folder.resolve("time.dat"));
            if (tag != null) {
                data.gameTime = tag.method_10537("Time");
                data.dayTime = tag.method_10537("DayTime");
                data.raining = tag.method_10577("raining");
                data.thundering = tag.method_10577("thundering");
                data.clearTime = tag.method_10550("clearWeatherTime");
                data.rainTime = tag.method_10550("rainTime");
                if (tag.method_10545("Difficulty")) data.difficulty = class_1267.values()[tag.method_10550("Difficulty")];
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return data;
    }

    public void write(Path folder) {
        class_2487 tag = new class_2487();
        tag.method_10544("Time", gameTime);
        tag.method_10544("DayTime", dayTime);
        tag.method_10556("raining", raining);
        tag.method_10556("thundering", thundering);
        tag.method_10569("clearWeatherTime", clearTime);
        tag.method_10569("rainTime", rainTime);
        tag.method_10569("Difficulty", difficulty.ordinal());
        try {
            NbtFiles.write(tag, folder.resolve("time.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
