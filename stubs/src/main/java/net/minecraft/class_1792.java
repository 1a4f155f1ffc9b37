package net.minecraft;

import java.util.List;

/** Stand-in for Item (yarn: Item). */
public class class_1792 implements class_1935 {
    private final int maxStackSize;

    public class_1792(class_1792.class_1793 properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    public class_1799 method_7854() { return new class_1799(this); }

    /** Using an item in the air does nothing unless the item says otherwise. */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return class_1271.method_22430(player.method_5998(hand));
    }

    /** Stand-in glue: the item used on a block that did not take the use (the game's useOn); nothing unless the item says otherwise. */
    public class_1269 useOn(class_1750 context) { return class_1269.field_5811; }

    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {}

    public boolean method_7886(class_1799 stack) { return false; }

    /** Stand-in glue: how many fit in one stack. */
    public int maxStackSize() { return maxStackSize; }

    @Override
    public class_1792 asItem() { return this; }

    @Override
    public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    public static class class_1793 {
        private int maxStackSize = 64;

        public class_1793() {}

        public class_1792.class_1793 method_7889(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** Not modelled: rarity only colours the name on a client. */
        public class_1792.class_1793 method_7894(class_1814 rarity) { return this; }
    }
}
