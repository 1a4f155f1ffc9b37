package net.minecraft;

/** Stand-in for BedBlock (yarn: BedBlock): a foot and a head half, the head one block along FACING. */
public class class_2244 extends class_2383 {
    public static final class_2754<class_2742> field_9967 = new class_2754<>("part", class_2742.class);

    public class_2244(class_4970.class_2251 properties) {
        super(properties);
    }

    /** Using a bed: the player lies down in it (at its head half). */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (level.field_9236) return class_1269.field_21466;
        if (state.method_11654(field_9967) != class_2742.field_12560) pos = pos.method_10093(state.method_11654(field_11177));
        if (!(level.method_8320(pos).method_26204() instanceof class_2244)) return class_1269.field_21466;
        player.startSleepInBed(pos);
        return class_1269.field_5812;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, field_9967);
    }
}
