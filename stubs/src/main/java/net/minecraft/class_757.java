package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.standin.Frame;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joml.Matrix4f;

/**
 * Stand-in for GameRenderer (yarn: GameRenderer): draws a frame (light texture, level, post chain,
 * HUD) into a {@link Frame} record, and keeps the post chain.
 */
public class class_757 {
    /** The window's size; the HUD is drawn at GUI scale 1. */
    public static final int WIDTH = 1920;
    public static final int HEIGHT = 1080;
    private static final Logger LOG = LogManager.getLogger("GameRenderer");

    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_765 lightTexture;
    private final class_761 levelRenderer;
    private class_279 postEffect;
    private int frames;

    protected class_757(class_310 client) {
        this.client = client;
        this.lightTexture = new class_765(client);
        this.levelRenderer = new class_761(client);
    }

    /** loadEffect: reads the chain; one that fails to load is logged and none is active. */
    public void method_3168(class_2960 id) {
        postEffect = null;
        try {
            postEffect = new class_279(client.method_1478(), id);
        } catch (IOException | RuntimeException e) {
            LOG.warn("Failed to load shader: {}", id, e);
        }
    }

    public class_279 method_3183() { return postEffect; }

    public void method_3207() { postEffect = null; }

    public class_4184 method_19418() { return camera; }

    /** Stand-in glue: the level renderer. */
    public class_761 levelRenderer() { return levelRenderer; }

    /**
     * Stand-in glue: one frame as the game draws it, from the local player's eyes: the projection,
     * the light texture, the level, the active post chain, then the HUD callbacks.
     */
    public Frame render(float partialTick) {
        class_638 level = client.field_1687;
        if (level == null || client.field_1724 == null) {
            Frame none = Frame.begin("Frame " + ++frames + ": no level");
            Frame.end();
            return none;
        }
        camera.setup(client.field_1724);
        class_243 at = camera.position();
        Frame frame = Frame.begin(String.format("Frame %d in %s at time %d, camera %.2f %.2f %.2f yaw %.1f pitch %.1f", ++frames,
                level.method_27983().method_29177(), level.method_8532(), at.field_1352, at.field_1351, at.field_1350,
                camera.method_19330(), camera.method_19329()));
        float far = client.field_1690.renderDistance * 16;
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70.0), WIDTH / (float) HEIGHT, 0.05F, far * 4.0F);
        RenderSystem.setProjectionMatrix(projection);
        lightTexture.method_3313(partialTick);
        int[] texels = lightTexture.uploaded();
        for (int sky = 15; sky >= 0; sky--) {
            StringBuilder row = new StringBuilder(String.format("light texture sky %2d:", sky));
            for (int block = 0; block < 16; block++) {
                int t = texels[block + sky * 16];
                row.append(String.format(" %02x%02x%02x", t & 0xFF, t >> 8 & 0xFF, t >> 16 & 0xFF));
            }
            Frame.add(row.toString());
        }
        levelRenderer.renderLevel(partialTick, camera, lightTexture, projection);
        if (postEffect != null) {
            Frame.add("post chain " + postEffect.method_1260());
            for (class_283 pass : postEffect.passes()) Frame.add("post pass " + pass);
        }
        if (!client.field_1690.field_1842) {
            class_332 hud = new class_332(WIDTH, HEIGHT);
            for (HudRenderCallback l : HudRenderCallback.EVENT.listeners()) l.onHudRender(hud, partialTick);
        }
        Frame.end();
        return frame;
    }
}
