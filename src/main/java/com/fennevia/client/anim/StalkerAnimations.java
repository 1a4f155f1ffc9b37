package com.fennevia.client.anim;

import java.util.Map;

import net.minecraft.class_7184;

/**
 * The stalker's keyframe animations, each built once: the animator tells them apart by identity.
 * The movement cycles loop; the jumpscare, the wake-up and the stuns play once and hold. Their
 * keyframes are placeholders that keep every bone at rest.
 */
public final class StalkerAnimations {

    public static final class_7184 jumpscare = once(1.0F);
    public static final class_7184 sleeping = loop(4.0F);
    public static final class_7184 wakeup = once(3.0F);
    public static final class_7184 Stun1 = once(1.5F);
    public static final class_7184 Stun2 = once(1.5F);
    public static final class_7184 Stun3 = once(1.5F);
    public static final class_7184 Stun4 = once(1.5F);
    public static final class_7184 swim = loop(1.2F);
    public static final class_7184 climb = loop(1.0F);
    public static final class_7184 crawl1 = loop(1.2F);
    public static final class_7184 crawl2 = loop(1.2F);
    public static final class_7184 crawl3 = loop(1.2F);
    public static final class_7184 crawl4 = loop(1.2F);
    public static final class_7184 chase = loop(0.6F);
    public static final class_7184 walk = loop(1.0F);
    public static final class_7184 idle = loop(2.0F);

    private StalkerAnimations() {}

    private static class_7184 loop(float seconds) {
        return new class_7184(seconds, true, Map.of());
    }

    private static class_7184 once(float seconds) {
        return new class_7184(seconds, false, Map.of());
    }
}
