package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.standin.Frame;
import net.minecraft.client.standin.RecordingBuffers;

import org.joml.Matrix4f;

/**
 * Stand-in for LevelRenderer (yarn: WorldRenderer): the level part of a frame (fog, sky, entities with
 * their registered renderers, clouds, rain), each noted in the frame being drawn.
 */
public class class_761 {
    private final class_310 client;
    private final Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();

    /** Stand-in glue: makes a renderer from each provider registered for an entity type. */
    protected class_761(class_310 client) {
        this.client = client;
        class_5617.class_5618 context = new class_5617.class_5618();
        EntityRendererRegistry.providers().forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    /** Stand-in glue: the renderer made for each entity type. */
    public Map<class_1299<?>, class_897<?>> renderers() { return renderers; }

    /** Stand-in glue (vanilla renderLevel): fog colour, sky, terrain fog, entities, clouds, rain. */
    public void renderLevel(float partialTick, class_4184 camera, class_765 lightTexture, Matrix4f projection) {
        class_638 level = client.field_1687;
        float far = client.field_1690.renderDistance * 16;
        class_758.method_3210(camera, partialTick, level, client.field_1690.renderDistance, 0.0F);
        class_758.levelFogColor();
        float[] fog = RenderSystem.getShaderFogColor();
        Frame.add(String.format("fog colour %.3f %.3f %.3f", fog[0], fog[1], fog[2]));
        class_4587 poses = new class_4587();
        method_3257(poses, projection, partialTick, camera, false, () -> {
            class_758.method_3211(camera, class_758.class_4596.SKY, far, false, partialTick);
            Frame.add(fogLine("sky"));
        });
        class_758.method_3211(camera, class_758.class_4596.TERRAIN, far, false, partialTick);
        Frame.add(fogLine("terrain"));
        class_243 at = camera.position();
        renderEntities(level, at, partialTick);
        method_3259(poses, projection, partialTick, at.field_1352, at.field_1351, at.field_1350);
        method_22714(lightTexture, partialTick, at.field_1352, at.field_1351, at.field_1350);
    }

    /** renderSky: the sky's colour, then the sun, moon and stars faded by the rain level. */
    public void method_3257(class_4587 poses, Matrix4f projection, float partialTick, class_4184 camera, boolean foggy, Runnable setupFog) {
        setupFog.run();
        class_638 level = client.field_1687;
        class_243 sky = level.method_23777(camera.position(), partialTick);
        float sun = 1.0F - level.method_8430(partialTick);
        Frame.add(String.format("sky colour %s, sun and moon alpha %.2f, stars %.3f", colour(sky), sun, level.starBrightness(partialTick) * sun));
    }

    /** renderClouds: the clouds in the level's cloud colour. */
    public void method_3259(class_4587 poses, Matrix4f projection, float partialTick, double camX, double camY, double camZ) {
        Frame.add("clouds colour " + colour(client.field_1687.method_23785(partialTick)));
    }

    /** renderSnowAndRain (vanilla renderWeather): rain at the level's rain strength, in the shader colour. */
    private void method_22714(class_765 lightTexture, float partialTick, double camX, double camY, double camZ) {
        float rain = client.field_1687.method_8430(partialTick);
        if (rain <= 0.0F) return;
        float[] tint = RenderSystem.getShaderColor();
        Frame.add(String.format("rain strength %.2f, colour %.2f %.2f %.2f %.2f", rain, tint[0], tint[1], tint[2], tint[3]));
    }

    /** Each entity with a renderer, placed from the camera, lit by the light where it stands. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderEntities(class_638 level, class_243 camera, float partialTick) {
        for (class_1297 entity : level.entities()) {
            class_897 renderer = renderers.get(entity.method_5864());
            if (renderer == null) continue;
            String name = "entity #" + entity.method_5628() + " " + class_7923.field_41177.method_10221(entity.method_5864())
                    + " (" + renderer.getClass().getSimpleName() + ")";
            if (!renderer.method_3933(entity, new class_4604(), camera.field_1352, camera.field_1351, camera.field_1350)) {
                Frame.add(name + ": not drawn");
                continue;
            }
            class_4587 poses = new class_4587();
            poses.translate(entity.method_23317() - camera.field_1352, entity.method_23318() - camera.field_1351, entity.method_23321() - camera.field_1350);
            RecordingBuffers buffers = new RecordingBuffers(camera.field_1351);
            class_2338 pos = entity.method_24515();
            int light = level.method_8314(class_1944.field_9282, pos) << 4 | level.method_8314(class_1944.field_9284, pos) << 20;
            // The renderer gets the client's own previous position, not the server's.
            class_243 old = level.previousPosition(entity);
            entity.field_6038 = old.field_1352;
            entity.field_5971 = old.field_1351;
            entity.field_5989 = old.field_1350;
            Frame.drawingEntity(entity.method_5628());
            renderer.method_3936(entity, entity.method_36454(), partialTick, poses, buffers, light);
            Frame.entityDrawn(name + ": " + buffers);
        }
    }

    private static String fogLine(String kind) {
        return String.format("%s fog %.1f to %.1f", kind, RenderSystem.getShaderFogStart(), RenderSystem.getShaderFogEnd());
    }

    private static String colour(class_243 c) {
        return String.format("%.3f %.3f %.3f", c.field_1352, c.field_1351, c.field_1350);
    }
}
