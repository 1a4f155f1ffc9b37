package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ItemCooldowns (yarn: ItemCooldownManager): ticks left per item. */
public class class_1796 {
    private final Map<class_1792, Integer> left = new HashMap<>();

    public void method_7906(class_1792 item, int ticks) {
        left.put(item, ticks);
    }

    /** isCoolingDown */
    public boolean method_7904(class_1792 item) {
        return left.containsKey(item);
    }

    /** update: one tick passes (the player's tick). */
    public void method_7903() {
        left.replaceAll((item, ticks) -> ticks - 1);
        left.values().removeIf(ticks -> ticks <= 0);
    }
}
