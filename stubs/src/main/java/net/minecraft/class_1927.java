package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Explosion (yarn: Explosion): blows up the breakable blocks within {@code power}
 * blocks of its centre and hurts the entities within twice that, all but its source, which it
 * names as the attacker.
 */
public class class_1927 {
    private final class_1937 field_9187;
    private final class_1297 source;
    private final double x, y, z;
    private final float power;
    private final boolean breaksBlocks;
    private final List<class_2338> toBlow = new ArrayList<>();

    /** Stand-in glue: an explosion in level set off by source (may be null); {@code breaksBlocks} false leaves the blocks alone. */
    public class_1927(class_1937 level, class_1297 source, double x, double y, double z, float power, boolean breaksBlocks) {
        this.field_9187 = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.breaksBlocks = breaksBlocks;
    }

    public List<class_2338> method_8346() { return toBlow; }

    /**
     * Stand-in glue: finds the blocks to blow (not air, fluids, or blocks with a hardness below 0 or
     * of 50 and more, as bedrock and obsidian) and hurts and pushes the entities near.
     */
    public void explode() {
        int r = (int) Math.ceil(power);
        class_2338 centre = class_2338.method_49637(x, y, z);
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 pos = centre.method_10069(dx, dy, dz);
                    if (!breaksBlocks || pos.method_10262(centre) > power * power) continue;
                    class_2680 state = field_9187.method_8320(pos);
                    float hardness = state.method_26214(field_9187, pos);
                    if (!state.method_26215() && state.method_26227().method_15769() && hardness >= 0 && hardness < 50) toBlow.add(pos);
                }
        double reach = power * 2;
        class_238 box = new class_238(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach);
        for (class_1297 entity : field_9187.method_8390(class_1297.class, box, e -> e != source)) {
            class_243 away = entity.method_19538().method_1023(x, y, z);
            double impact = 1 - away.method_1033() / reach;
            if (impact <= 0) continue;
            entity.method_5643(field_9187.method_48963().explosion(source), (float) ((impact * impact + impact) / 2 * 7 * reach + 1));
            class_243 push = away.method_1033() == 0 ? class_243.field_1353 : away.method_1029().method_1021(impact);
            entity.method_5762(push.field_1352, push.field_1351, push.field_1350);
        }
    }

    /** Removes the blown blocks; players within 64 blocks hear it. */
    public void method_8350(boolean particles) {
        for (class_2338 pos : toBlow) field_9187.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        for (class_3222 player : field_9187.method_18456())
            if (player.method_5649(x, y, z) < 64 * 64)
                player.receive(String.format("sound minecraft:entity.generic.explode at %.1f %.1f %.1f", x, y, z));
    }
}
