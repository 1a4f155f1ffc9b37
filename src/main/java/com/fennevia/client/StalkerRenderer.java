package com.fennevia.client;

import com.fennevia.FenneVia;
import com.fennevia.client.anim.StalkerAnimations;
import com.fennevia.client.anim.StalkerAnimator;
import com.fennevia.client.render.StalkerMesh;
import com.fennevia.client.render.StalkerPose;
import com.fennevia.entity.FenneViaEntity;
import com.fennevia.entity.StalkerLike;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7184;
import net.minecraft.class_897;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * The stalker body, posed by the keyframe animations in {@link StalkerAnimations}. The head additionally follows the
 * vanilla look angle, except while asleep or early in the wake-up.
 */
public class StalkerRenderer<T extends class_1309 & StalkerLike> extends class_897<T> {

    /**
     * The same texture feeds both the render layer and method_3931.
     */
    private static final class_2960 TEXTURE = FenneVia.id("textures/entity/stalker_model.png");

    /** Height of the model, used to pick crawl poses against the available clearance. */
    private static final float MODEL_HEIGHT = 4.03f;

    /** The scale the body is rendered at. */
    private static final float SCALE = 1.2406948f;

    /**
     * Thresholds on the movement since the stored previous position, checked chase first, so
     * anything above CHASE_SPEED never plays walk.
     */
    private static final double CHASE_SPEED = 0.16;
    private static final double WALK_SPEED = 0.012;

    /**
     * Rebuilt whenever StalkerMesh.get returns a different mesh instance, so bone lookups never
     * point into a stale mesh.
     */
    private StalkerPose pose;
    private StalkerMesh posedFor;

    /** Blend state is per stalker: sharing one across several would make each merge away the others. */
    private final Map<Integer, StalkerAnimator> animators = new HashMap<>();

    public StalkerRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.0F;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertices, int light) {
        StalkerMesh mesh = StalkerMesh.get(StalkerMesh.STALKER);
        // Returns before the matrix push, so the stack stays balanced, and super is skipped too.
        if (mesh == null) {
            return; // model asset missing; nothing to draw
        }
        if (pose == null || posedFor != mesh) {
            pose = new StalkerPose(mesh);
            posedFor = mesh;
        }
        // Entries are never removed per entity, so past 16 ids all are dropped at once; each
        // stalker then restarts its cycle with no cross-fade.
        if (animators.size() > 16) {
            animators.clear();
        }
        StalkerAnimator animator = animators.computeIfAbsent(entity.method_5628(), id -> new StalkerAnimator(StalkerAnimator.Frame.HUNTER));
        // entity lifetime in ticks is the animation clock
        float time = entity.field_6012 + tickDelta;

        // Turn the model to the body yaw, then scale into world space
        matrices.method_22903();
        // Applied before the scale, so the model turns about its own origin.
        matrices.method_22907(new Quaternionf().rotateY((float) Math.toRadians(180.0F - yaw)));
        // per-entity render scale on top of the base scale
        float s = SCALE * entity.renderScale();
        matrices.method_22905(s, s, s);

        // Apply authored channels onto bones, then compose world matrices.
        pose.reset();
        // Sampled every frame before apply, since apply only reads the state tick leaves.
        animator.tick(select(entity), time, 1f);
        // Two seconds into the wake-up the head channel is left to code, so the head can turn toward the player.
        boolean lookAround = entity.action() == FenneViaEntity.ACTION_WAKING
                && entity.wakeSeconds(tickDelta) >= FenneViaEntity.WAKE_HEAD_SNAP_SECONDS;
        // The head channel is suppressed only once lookAround holds, so poseHead is not fighting
        // the wake-up curves.
        animator.apply(pose, lookAround ? "head" : null);
        // Vanilla look, but not while asleep or early in the wake-up
        if (entity.action() != FenneViaEntity.ACTION_SLEEPING && (lookAround || entity.action() != FenneViaEntity.ACTION_WAKING)) {
            poseHead(entity, yaw, tickDelta);
        }
        // Head rotation goes onto the local bone before compose, so any children of the head
        // follow it.
        pose.compose();

        class_4588 buffer = vertices.getBuffer(
                class_1921.method_23578(TEXTURE));
        // Fixed full-bright packed light is used instead of the light argument, so world lighting
        // never darkens the body.
        mesh.render(matrices, pose, buffer, 0xF000F0, class_4608.field_21444, 1f, 1f, 1f, 1f);
        // Popped before super, so whatever super draws is not rotated or scaled with the body.
        matrices.method_22909();

        super.method_3936(entity, yaw, tickDelta, matrices, vertices, light);
    }

    /**
     * Chooses the cycle to play: the state scenes (launch, sleeping, waking, stunned) first, then swimming, climbing,
     * crawling under a low ceiling and finally locomotion by speed.
     */
    private static <E extends class_1309 & StalkerLike> class_7184 select(E entity) {
        // State scenes are checked before water and climbing, so a stunned stalker in water still
        // plays its stun.
        byte action = entity.action();
        if (action == FenneViaEntity.ACTION_JUMPSCARE) {
            return StalkerAnimations.jumpscare;
        }
        if (action == FenneViaEntity.ACTION_SLEEPING) {
            return StalkerAnimations.sleeping;
        }
        if (action == FenneViaEntity.ACTION_WAKING) {
            return StalkerAnimations.wakeup;
        }
        if (action == FenneViaEntity.ACTION_STUN) {
            return switch (entity.stunVariant()) {
                case 0 -> StalkerAnimations.Stun1;
                case 1 -> StalkerAnimations.Stun2;
                case 2 -> StalkerAnimations.Stun3;
                // Any variant outside 0..2, negatives included, falls back to Stun4.
                default -> StalkerAnimations.Stun4;
            };
        }
        if (entity.method_5799()) {
            return StalkerAnimations.swim;
        }
        if (entity.method_6101()) {
            return StalkerAnimations.climb;
        }

        // Crouched under a low ceiling: pick a crawl pose from the clearance that is left
        int crawlVariant = FenneViaEntity.crawlPoseFor(entity.clearance(), SCALE, MODEL_HEIGHT);
        // Zero or below means no crawl; any positive value other than 2, 3 or 4 plays crawl1.
        if (crawlVariant > 0) {
            return switch (crawlVariant) {
                case 2 -> StalkerAnimations.crawl2;
                case 3 -> StalkerAnimations.crawl3;
                case 4 -> StalkerAnimations.crawl4;
                default -> StalkerAnimations.crawl1;
            };
        }

        double speedSq = entity.method_19538()
                .method_1023(entity.field_6038, entity.field_5971, entity.field_5989)
                .method_37267();
        if (speedSq > CHASE_SPEED) return StalkerAnimations.chase;
        if (speedSq > WALK_SPEED) return StalkerAnimations.walk;
        return StalkerAnimations.idle;
    }

    /**
     * Turns the head bone by the interpolated head yaw relative to the body, and by the interpolated pitch.
     */
    private void poseHead(class_1309 entity, float bodyYaw, float tickDelta) {
        Matrix4f head = pose.bone("head");
        if (head == null) {
            return;
        }
        float headYaw = class_3532.method_17821(tickDelta, entity.field_6259, entity.field_6241);
        // Wrapped so the turn stays within one half-turn: head 170, body -170 gives 340, wrapped
        // to -20.
        float yawDelta = class_3532.method_15393(headYaw - bodyYaw);
        float pitch = class_3532.method_16439(tickDelta, entity.field_6004, entity.method_36455());
        // applied on top of the bone's animated transform, in the body-local frame
        head.rotateY((float) Math.toRadians(-yawDelta))
                .rotateX((float) Math.toRadians(-pitch));
    }

    @Override
    public class_2960 method_3931(T entity) {
        return TEXTURE;
    }
}
