package net.minecraft;

/** Stand-in for MobEffectCategory (yarn: StatusEffectCategory). BENEFICIAL is stand-in glue (vanilla BENEFICIAL). */
public enum class_4081 {
    BENEFICIAL, field_18272;
}
