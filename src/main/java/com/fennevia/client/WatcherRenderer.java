package com.fennevia.client;

import com.fennevia.FenneVia;
import com.fennevia.entity.WatcherEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_4587;
import net.minecraft.class_4606;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_922;

/**
 * Draws the watcher entity on a biped model, stretched vertically by its clamped height scale, with a glowing eye
 * layer over the skin.
 */
public final class WatcherRenderer extends class_922<WatcherEntity, class_591<WatcherEntity>> {

    private static final class_2960 SKIN = FenneVia.id("textures/entity/watcher.png");

    public WatcherRenderer(class_5617.class_5618 context) {
        // 0.4 is the shadow radius handed to the living-entity renderer.
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.4F);
        this.method_4046(new Eyes(this));
    }

    @Override
    public class_2960 method_3931(WatcherEntity watcher) {
        return SKIN;
    }

    @Override
    protected void method_4042(WatcherEntity watcher, class_4587 matrices, float tickDelta) {
        // Only Y is stretched, and by the clamped value, so width never changes and height stays
        // bounded.
        matrices.method_22905(1.0F, WatcherEntity.clampScale(watcher.heightScale()), 1.0F);
    }

    @Override
    protected boolean method_4055(WatcherEntity watcher) {
        // Returning false keeps the name label from being drawn.
        return false;
    }

    /** The full-bright eye overlay, drawn with the same transform as the base skin. */
    private static final class Eyes
            extends class_4606<WatcherEntity, class_591<WatcherEntity>> {
        /**
         * Built once and shared by every watcher.
         */
        private static final class_1921 GLOW = class_1921.method_23026(FenneVia.id("textures/entity/watcher_eyes.png"));

        private Eyes(class_3883<WatcherEntity, class_591<WatcherEntity>> parent) {
            super(parent);
        }

        @Override
        public class_1921 method_23193() {
            return GLOW;
        }
    }
}
