package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/** Stand-in for Commands (yarn: CommandManager). */
public class class_2170 {

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) { return LiteralArgumentBuilder.literal(name); }

    /**
     * One constant here; the vanilla enum has three.
     */
    public enum class_5364 {
        field_25420;
    }
}
