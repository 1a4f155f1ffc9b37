package com.fennevia.client.anim;

import com.fennevia.client.render.StalkerPose;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3532;
import net.minecraft.class_7179;
import net.minecraft.class_7184;
import net.minecraft.class_7186;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Samples keyframe animations onto a {@link StalkerPose}: a base cycle that cross-fades from the previous one when it
 * changes, plus an optional one-shot overlay that replaces the channels of the bones it animates.
 */
public final class StalkerAnimator {

    /** Cross-fade length between cycles so a state change never pops. */
    private static final float FADE_SECONDS = 0.2f;

    public enum Frame {
        /** Frame for the model file, whose X and Z axes are swapped against the stalker's. */
        HUNTER {
            @Override
            void rotate(Matrix4f transform, Vector3f angles) {
                // The quarter turns on either side carry angles authored in the swapped frame into
                // the model's frame.
                transform.rotateY(1.5707964F)
                        .rotateZ(angles.z())
                        .rotateY(-angles.y())
                        .rotateX(-angles.x())
                        .rotateY(-1.5707964F);
            }

            @Override
            void translate(Matrix4f transform, Vector3f position) {
                // X and Z swap and pixel units become blocks: a position of (16, 0, 0) translates
                // by (0, 0, -1).
                transform.translate(-position.z() / 16f, -position.y() / 16f, -position.x() / 16f);
            }
        },
        /** Native frame of the stalker model. */
        STALKER {
            @Override
            void rotate(Matrix4f transform, Vector3f angles) {
                transform.rotateZ(-angles.z())
                        .rotateY(-angles.y())
                        .rotateX(angles.x());
            }

            @Override
            void translate(Matrix4f transform, Vector3f position) {
                transform.translate(-position.x() / 16f, -position.y() / 16f, -position.z() / 16f);
            }
        };

        abstract void rotate(Matrix4f transform, Vector3f angles);

        abstract void translate(Matrix4f transform, Vector3f position);
    }

    private final Frame frame;

    private class_7184 base;
    private float baseTime;
    private class_7184 previous;
    private float previousTime;
    private float fadeRemaining;

    private class_7184 overlay;
    private float overlayTime;

    public StalkerAnimator(Frame frame) {
        this.frame = frame;
    }

    /**
     * NaN marks the first call, which advances nothing.
     */
    private float lastAge = Float.NaN;
    // Sampled channels, reused between frames
    private final Map<String, Vector3f> rotations = new HashMap<>();
    private final Map<String, Vector3f> positions = new HashMap<>();
    private final Map<String, Vector3f> previousRotations = new HashMap<>();
    private final Map<String, Vector3f> previousPositions = new HashMap<>();
    private final Vector3f scratch = new Vector3f();

    /**
     * Advances the base cycle, picking up when the requested animation changes.
     *
     * @param speed playback speed of the base cycle
     */
    public void tick(class_7184 desired, float time, float speed) {
        // Seconds since the previous call, measured from the entity age in ticks; never negative
        float step = Float.isNaN(lastAge) ? 0f : Math.max(0f, (time - lastAge) / 20f);
        lastAge = time;
        // Compared by reference, so asking again for the current cycle never restarts it.
        if (desired != base) {
            // The outgoing cycle keeps advancing while it fades out
            previous = base;
            previousTime = baseTime;
            // The very first cycle has nothing to fade from.
            fadeRemaining = previous != null ? FADE_SECONDS : 0f;
            base = desired;
            baseTime = 0f;
        }
        // Speed scales only the base; the fading cycle and the overlay run at real time.
        baseTime += step * speed;
        previousTime += step;
        fadeRemaining = Math.max(0f, fadeRemaining - step);

        if (overlay != null) {
            overlayTime += step;
            // Cleared once its length is reached, whether or not it is marked looping.
            if (overlayTime >= overlay.comp_597()) {
                overlay = null; // played once
            }
        }
    }

    /** Layers a one-shot cycle over the base until it completes. */
    public void playOverlay(class_7184 animation) {
        this.overlay = animation;
        this.overlayTime = 0f;
    }

    public boolean overlayActive() {
        return overlay != null;
    }

    /** As {@link #apply(StalkerPose, String)} with nothing suppressed. */
    public void apply(StalkerPose pose) {
        apply(pose, null);
    }

    /**
     * Samples the base cycle, blends in the fading previous cycle, then lays the one-shot overlay over the bones it
     * animates, and applies the result to the pose.
     *
     * @param suppressBone a bone left without animation even if a curve targets it, or {@code null}
     */
    public void apply(StalkerPose pose, String suppressBone) {
        rotations.clear();
        positions.clear();

        if (base != null) {
            sample(base, baseTime, rotations, positions);
        }

        if (fadeRemaining > 0f && previous != null) {
            previousRotations.clear();
            previousPositions.clear();
            sample(previous, previousTime, previousRotations, previousPositions);
            // Weight runs from 0 (all previous) to 1 (all new): 0.05 s left gives 0.75.
            float weight = 1f - fadeRemaining / FADE_SECONDS;
            mergeBlend(rotations, previousRotations, weight, true);
            mergeBlend(positions, previousPositions, weight, false);
        }

        if (overlay != null) {
            // The overlay replaces, rather than adds to, every channel of the bones it animates
            for (String bone : overlay.comp_599().keySet()) {
                rotations.remove(bone);
                positions.remove(bone);
            }
            sample(overlay, overlayTime, rotations, positions);
        }

        if (suppressBone != null) {
            rotations.remove(suppressBone);
            positions.remove(suppressBone);
        }

        // Translation goes before rotation on each bone; bones with only a position are handled in
        // the next loop.
        for (Map.Entry<String, Vector3f> entry : rotations.entrySet()) {
            Matrix4f bone = pose.bone(entry.getKey());
            if (bone == null) {
                continue; // no part by this name
            }
            Vector3f position = positions.get(entry.getKey());
            if (position != null) {
                frame.translate(bone, position);
            }
            frame.rotate(bone, entry.getValue());
        }
        for (Map.Entry<String, Vector3f> entry : positions.entrySet()) {
            if (rotations.containsKey(entry.getKey())) {
                continue;
            }
            Matrix4f bone = pose.bone(entry.getKey());
            if (bone != null) {
                frame.translate(bone, entry.getValue());
            }
        }
    }

    private void sample(class_7184 animation, float time, Map<String, Vector3f> rotationsOut, Map<String, Vector3f> positionsOut) {
        float length = animation.comp_597();
        // Looping cycles wrap, 5.5 s into a 2 s cycle samples 1.5 s; others hold their last frame.
        // A zero length samples time zero.
        float seconds = animation.comp_598() && length > 0f ? time % length : Math.min(time, length);

        for (var channels : animation.comp_599().entrySet()) {
            for (class_7179 channel : channels.getValue()) {
                class_7186[] frames = channel.comp_596();
                if (frames.length == 0) {
                    continue;
                }
                // Picks the last keyframe before the sample time: keyframes at 0, 1, 2 and 1.5 s
                // give from 1, to 2, completion 0.5. Before the first, from clamps to 0.
                int from = Math.max(0, class_3532.method_15360(0, frames.length, index -> seconds <= frames[index].comp_600()) - 1);
                int to = Math.min(frames.length - 1, from + 1);

                class_7186 start = frames[from];
                class_7186 end = frames[to];
                float completion = to != from ? class_3532.method_15363((seconds - start.comp_600()) / (end.comp_600() - start.comp_600()), 0f, 1f) : 0f;

                // The end keyframe's interpolation is used, written into the shared scratch
                // vector.
                end.comp_602().apply(scratch, completion, frames, from, to, 1f);

                // Only these two targets are kept; any other target is sampled and discarded.
                Map<String, Vector3f> target = channel.comp_595() == class_7179.class_7183.field_37887
                        ? rotationsOut
                        : channel.comp_595() == class_7179.class_7183.field_37886 ? positionsOut : null;
                if (target != null) {
                    // Copied with set, since scratch is overwritten by the next channel.
                    target.computeIfAbsent(channels.getKey(), name -> new Vector3f()).set(scratch);
                }
            }
        }
    }

    private static void mergeBlend(Map<String, Vector3f> into, Map<String, Vector3f> from, float weight, boolean angular) {
        for (Map.Entry<String, Vector3f> entry : from.entrySet()) {
            Vector3f current = into.get(entry.getKey());
            Vector3f old = entry.getValue();
            if (current == null) {
                // A channel the new cycle stops animating eases toward its origin rather than popping off in one step
                Vector3f eased = new Vector3f(old).mul(1f - weight);
                into.put(entry.getKey(), eased);
                continue;
            }
            current.set(
                    blendComponent(old.x(), current.x(), weight, angular),
                    blendComponent(old.y(), current.y(), weight, angular),
                    blendComponent(old.z(), current.z(), weight, angular)
            );
        }
        if (!angular) {
            return;
        }
        // Angles the old cycle lacked grow in from zero; positions appear at once. Entries eased
        // above have keys in from, so they are not scaled again.
        for (var entry : into.entrySet()) {
            if (!from.containsKey(entry.getKey())) {
                entry.getValue().mul(weight);
            }
        }
    }

    private static float blendComponent(float from, float to, float weight, boolean angular) {
        if (!angular) {
            return class_3532.method_16439(weight, from, to);
        }
        // Through the short arc, so a wrap past 180 degrees never swings the limb the long way round
        float delta = class_3532.method_15393((to - from) * 57.295776F) * 0.017453292F;
        return from + delta * weight;
    }
}
