package com.fennevia.client;

import com.fennevia.HSClientConfig;
import com.fennevia.FenneVia;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_3532;

/**
 * The dread post-processing chain, switched on and off to follow the client config.
 *
 * <p>{@code /hsshader on | off} sets the client config's dreadShader option. Iris or Oculus
 * loaded force it off.
 */
public final class DreadShader {
    /** The ordinary dread chain. */
    private static final class_2960 NORMAL = FenneVia.id("shaders/post/dread.json");
    /** The stronger chain used while an event is active for the player. */
    private static final class_2960 INTENSE = FenneVia.id("shaders/post/dread_intense.json");

    private DreadShader() {}

    /** The chain the player ought to be seeing, or null for none. */
    private static class_2960 wanted() {
        if (!HSClientConfig.SPEC.isLoaded() || !HSClientConfig.CLIENT.dreadShader.get()) return null;
        // Returning null here also clears an active dread chain.
        if (FabricLoader.getInstance().isModLoaded("iris") || FabricLoader.getInstance().isModLoaded("oculus")) return null;
        return HuntedAtmosphere.eventActive() ? INTENSE : NORMAL;
    }

    /**
     * Called once per client tick. Switches the active chain when the wanted one differs,
     * otherwise feeds the current chain its uniforms.
     */
    public static void tick() {
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1773 == null) return;

        class_2960 wanted = wanted();
        net.minecraft.class_279 active = mc.field_1773.method_3183();
        // Chains are compared by name, so the same chain is recognised across reloads.
        String current = active == null ? null : active.method_1260();

        if (wanted == null) {
            // Only clear a chain we own; another mod's effect stays with them.
            if (current != null && (current.equals(NORMAL.toString()) || current.equals(INTENSE.toString()))) {
                mc.field_1773.method_3207();
            }
            return;
        }

        // Uniforms are fed only once the wanted chain is active. On the tick it is loaded, it gets
        // none until the next tick.
        if (wanted.toString().equals(current)) {
            feed(mc, active);
        } else {
            // The wanted chain takes the place of whatever chain is current.
            mc.field_1773.method_3168(wanted);
        }
    }

    /**
     * Hands the grade pass the sun direction in view space and the projection scale.
     */
    private static void feed(net.minecraft.class_310 mc, net.minecraft.class_279 chain) {
        net.minecraft.class_280 grade = gradeEffect(chain);
        if (grade == null || mc.field_1687 == null) return;

        net.minecraft.class_4184 cam = mc.field_1773.method_19418();
        float angle = mc.field_1687.method_8442(mc.method_1488());
        // This is the sun direction from the celestial angle: angle 0 gives (0, 1, 0), straight
        // up.
        org.joml.Vector3f sunDir = new org.joml.Vector3f(-class_3532.method_15374(angle), class_3532.method_15362(angle), 0f);
        // Flipped below the horizon, so the vector always points into the upper sky.
        if (sunDir.y() < 0f) sunDir.mul(-1f);

        // Rotates the world direction into view space using the camera pitch, then yaw turned by
        // 180 degrees.
        org.joml.Matrix4f view = new org.joml.Matrix4f()
                .rotateX((float) Math.toRadians(cam.method_19329()))
                .rotateY((float) Math.toRadians(cam.method_19330() + 180f));
        view.transformDirection(sunDir);
        sunDir.normalize();

        org.joml.Matrix4f proj = RenderSystem.getProjectionMatrix();
        grade.method_1275("SunViewDir").method_1249(sunDir.x(), sunDir.y(), sunDir.z());
        // m00 and m11 are the projection's x and y scale factors.
        grade.method_1275("ProjScale").method_1255(proj.m00(), proj.m11());
    }

    private static net.minecraft.class_280 gradeEffect(net.minecraft.class_279 chain) {
        try {
            // The chain's passes are read through a mixin accessor. The first pass whose name
            // contains hs_grade is used.
            var passes = ((com.fennevia.mixin.fabric.PostChainAccessor) chain).fennevia$passes();
            if (passes == null) return null;
            for (var pass : passes) {
                if (pass.method_35777().contains("hs_grade")) return pass.method_1295();
            }
            return null;
        } catch (RuntimeException e) {
            // If the passes cannot be read, the sun shadows are off and a warning is logged.
            com.fennevia.FenneVia.LOG.warn("Could not reach the grade pass; sun shadows are off", e);
            return null;
        }
    }

    public static void setEnabled(boolean on) {
        // Only the config value changes. tick() switches the chain on the next client tick.
        HSClientConfig.CLIENT.dreadShader.set(on);
    }

    public static boolean enabled() {
        return HSClientConfig.SPEC.isLoaded() && HSClientConfig.CLIENT.dreadShader.get();
    }

    /**
     * {@code /hsshader}: bare it reports the current state; {@code on} and {@code off} set it.
     */
    public static void registerCommand() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, buildContext) ->
            dispatcher.register(ClientCommandManager.literal("hsshader")
                .executes(ctx -> report(ctx.getSource(), enabled()))
                .then(ClientCommandManager.literal("on").executes(ctx -> apply(ctx.getSource(), true)))
                .then(ClientCommandManager.literal("off").executes(ctx -> apply(ctx.getSource(), false)))));
    }

    private static int apply(FabricClientCommandSource source, boolean on) {
        setEnabled(on);
        return report(source, on);
    }

    private static int report(FabricClientCommandSource source, boolean on) {
        source.sendFeedback(net.minecraft.class_2561.method_43470(on
                ? "[hs] shader on -- ambient occlusion, bloom, filmic grade"
                : "[hs] shader off"));
        // The command result is 1 when on and 0 when off.
        return on ? 1 : 0;
    }
}
