/*
 * Declares the client's settings as typed Cfg values and builds their spec from the same builder
 * in the static initializer, so CLIENT and SPEC exist together once the class loads. The values
 * are read and set at run time, as DarknessTest does with darknessEverywhere and blackNightSky.
 */
package com.fennevia;

import com.fennevia.platform.Cfg;

/**
 * The client-side settings, built like {@link HSConfig}: one Client instance plus the spec built
 * alongside it, loaded by FenneVia from fennevia-client.toml.
 */
public final class HSClientConfig {

    public static final Client CLIENT;
    public static final Cfg SPEC;

    public static final class Client {
        public final Cfg.BooleanValue trueDarkness;
        public final Cfg.BooleanValue darknessEverywhere;
        public final Cfg.IntValue darknessFadeLevel;
        public final Cfg.DoubleValue darknessCurve;
        public final Cfg.DoubleValue moonlight;
        public final Cfg.BooleanValue blackNightSky;
        public final Cfg.BooleanValue dreadShader;

        /**
         * Keys fall into the "darkness" and "shader" sections through push and pop. Each push
         * needs its pop before the next section, or later keys would nest under it; ConfigTest
         * checks that a key defined after a pop reads back under its own path.
         */
        Client(Cfg.Builder b) {
            b.comment("How dark the dark is.")
                    .push("darkness");
            trueDarkness = b.comment("Light below the fade level sinks toward black.")
                    .define("trueDarkness", true);
            darknessEverywhere = b.comment("Darken every dimension, not only the hotel and the wool world.")
                    .define("darknessEverywhere", false);
            // The range 0..15 holds the default 5 that ConfigTest finds written to
            // fennevia-client.toml.
            darknessFadeLevel = b.comment("Light level at and above which nothing is darkened.")
                    .defineInRange("darknessFadeLevel", 5, 0, 15);
            darknessCurve = b.comment("Steepness of the fade below that level.")
                    .defineInRange("darknessCurve", 1.6, 0.1, 8.0);
            moonlight = b.comment("How much of vanilla's night sky light is left: 0 none, 1 all of it.")
                    .defineInRange("moonlight", 0.0, 0.0, 1.0);
            blackNightSky = b.comment("The sky, sun and stars fade to black as daylight goes.")
                    .define("blackNightSky", true);
            b.pop();

            b.comment("Post-processing.")
                    .push("shader");
            dreadShader = b.comment("The dread chain; /hsshader on | off sets it.")
                    .define("dreadShader", true);
            b.pop();
        }
    }

    static {
        // As in HSConfig, every define call has to run before build().
        final Cfg.Builder b = Cfg.builder();
        CLIENT = new Client(b);
        // This spec is written next to the server file, which is how ConfigTest finds
        // fennevia-client.toml beside fennevia-server.toml.
        SPEC = b.build();
    }

    private HSClientConfig() {}
}
