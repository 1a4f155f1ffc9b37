package com.fennevia.client;

import com.fennevia.FenneVia;
import com.fennevia.entity.FenneViaEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * The jumpscare image, drawn while a stalker near the player is performing action 1.
 */
public final class JumpscareOverlay {
    private static final class_2960 IMAGE = FenneVia.id("textures/gui/jumpscare.png");
    private static final int IMAGE_WIDTH = 1916;
    private static final int IMAGE_HEIGHT = 837;

    /** How close a stalker must be to the player for the image to show. */
    private static final double RANGE = 6;

    private JumpscareOverlay() {}

    public static void render(class_332 g) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.field_1690.field_1842) return;    // F1: no HUD, no jumpscare

        FenneViaEntity nearby = null;
        // The search box reaches RANGE blocks past the player's bounding box, so corners reach
        // further.
        for (FenneViaEntity stalker : mc.field_1687.method_18467(FenneViaEntity.class,
                mc.field_1724.method_5829().method_1014(RANGE))) {
            // The first stalker found in action 1 is enough to show the image.
            if (stalker.action() == FenneViaEntity.ACTION_JUMPSCARE) {
                nearby = stalker;
                break;
            }
        }
        if (nearby == null) return;

        // Fit the whole image inside the screen, keeping its aspect ratio, and centre it.
        final int screenWidth = g.method_51421();
        final int screenHeight = g.method_51443();
        // On a 1920x1080 screen, fit is about 1.002, which gives w 1920, h 838, x 0 and y 121.
        final float fit = Math.min(screenWidth / (float) IMAGE_WIDTH, screenHeight / (float) IMAGE_HEIGHT);
        final int w = class_3532.method_15375(IMAGE_WIDTH * fit);
        final int h = class_3532.method_15375(IMAGE_HEIGHT * fit);
        final int x = (screenWidth - w) / 2;
        final int y = (screenHeight - h) / 2;

        // Blending lets transparent parts of the image show the game behind.
        RenderSystem.enableBlend();
        // Using w and h as both region and texture size scales the whole image to fit.
        g.method_25290(IMAGE, x, y, 0, 0, w, h, w, h);
        RenderSystem.disableBlend();
    }
}
