package standin.launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

/**
 * Stand-in for Fabric Loader's launcher. Reads fabric.mod.json from the class path, boots Mixin
 * with the mod's mixin configs, runs everything of the game and the mod through one transforming
 * class loader, calls the entrypoints and starts the stand-in game.
 * <p>
 * {@code java standin.launcher.Launcher [--client] [run folder]}; the run folder defaults to
 * {@code run}.
 */
public final class Launcher {

    static final Logger LOG = LogManager.getLogger("Launcher");

    /** The game's main class inside the transforming loader. */
    private static final String GAME = "net.minecraft.server.standin.StandinGame";

    private static TransformingClassLoader loader;
    private static JsonObject modJson;

    private Launcher() {}

    public static void main(String[] args) throws Exception {
        boolean client = false;
        Path run = Paths.get("run");
        for (String arg : args) {
            if (arg.equals("--client")) client = true;
            else run = Paths.get(arg);
        }
        ClassLoader game = boot();
        Thread.currentThread().setContextClassLoader(game);
        Class.forName(GAME, true, game)
                .getMethod("main", Path.class, boolean.class, InputStream.class)
                .invoke(null, run.toAbsolutePath(), client, System.in);
    }

    /**
     * Boots Mixin and builds the transforming class loader, once per JVM: Mixin's transformer
     * can be created only once.
     */
    public static synchronized ClassLoader boot() {
        if (loader != null) return loader;
        modJson = readModJson();
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonElement e : modJson.getAsJsonArray("mixins")) {
            String config = e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString();
            Mixins.addConfiguration(config);
            LOG.info("Mixin config {}: {}", config, mixinsOf(config));
        }
        StandinMixinService.enterDefaultPhase();
        IMixinTransformer transformer = StandinMixinService.instance()
                .internal(IMixinTransformerFactory.class).createTransformer();
        loader = new TransformingClassLoader(Launcher.class.getClassLoader(), transformer);
        StandinMixinService.instance().setLoader(loader);
        return loader;
    }

    /** The class names listed under {@code entrypoints.<kind>} in fabric.mod.json. */
    public static List<String> entrypoints(String kind) {
        List<String> names = new ArrayList<>();
        JsonObject entry = modJson.getAsJsonObject("entrypoints");
        if (entry != null && entry.has(kind)) {
            for (JsonElement e : entry.getAsJsonArray(kind)) names.add(e.getAsString());
        }
        return names;
    }

    /** The mod ids fabric.mod.json declares: the mod's own and those it depends on. */
    public static List<String> modIds() {
        List<String> ids = new ArrayList<>();
        ids.add(modJson.get("id").getAsString());
        if (modJson.has("depends")) ids.addAll(modJson.getAsJsonObject("depends").keySet());
        return ids;
    }

    /** The mixin class names a config lists, for the log. */
    private static List<String> mixinsOf(String config) {
        JsonObject json = readJson(config);
        List<String> names = new ArrayList<>();
        for (String side : new String[] {"mixins", "client", "server"}) {
            if (json.has(side)) {
                for (JsonElement e : json.getAsJsonArray(side)) names.add(e.getAsString());
            }
        }
        return names;
    }

    private static JsonObject readModJson() {
        return readJson("fabric.mod.json");
    }

    private static JsonObject readJson(String resource) {
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException(resource + " is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Could not read " + resource, e);
        }
    }
}
