package net.minecraft;

/** Stand-in for MobEffectInstance (yarn: StatusEffectInstance): an effect with its remaining ticks and amplifier. */
public class class_1293 {
    private final class_1291 effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public int method_5584() { return duration; }

    /** Stand-in glue: the effect. */
    public class_1291 effect() { return effect; }

    /** Stand-in glue: the amplifier (0 = level I). */
    public int amplifier() { return amplifier; }

    /** Stand-in glue: one tick passes; false once the effect has run out and should be removed. */
    public boolean tick() {
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override
    public String toString() {
        return effect + " x" + (amplifier + 1) + " " + duration + "t" + (ambient ? " ambient" : "")
                + (showParticles ? "" : " no-particles") + (showIcon ? "" : " no-icon");
    }
}
