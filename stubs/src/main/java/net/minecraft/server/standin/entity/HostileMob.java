/*
 * All four mob kinds get this one goal set, so, unlike Minecraft's skeleton and creeper, none of
 * them shoots or explodes.
 */
package net.minecraft.server.standin.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Stand-in for the vanilla zombie, skeleton, spider and creeper: one plain monster that hunts and hits players. */
public class HostileMob extends class_1588 {
    public HostileMob(class_1299<? extends HostileMob> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23717, 35.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23721, 3.0);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0f, 0.02f));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }
}
