package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for BlockItem (yarn: BlockItem): an item that places its block. */
public class class_1747 extends class_1792 {
    private static final Map<class_2248, class_1792> BY_BLOCK = new HashMap<>();

    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.putIfAbsent(block, this);
    }

    /** The first block item made for the block, or air (vanilla Item.byBlock). */
    static class_1792 itemFor(class_2248 block) {
        return BY_BLOCK.getOrDefault(block, class_1802.AIR);
    }

    public class_2248 method_7711() { return block; }

    /**
     * BlockItem.place: puts the block (both halves of a door or bed) at the context's position if that and the
     * second cell are replaceable, plays the place sound and uses up one item unless the player is creative.
     */
    public class_1269 method_7712(class_1750 context) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = placementState(context);
        class_2338 otherPos = null;
        class_2680 other = null;
        if (state.has(class_2323.field_10946)) {
            otherPos = pos.method_10084();
            other = state.method_11657(class_2323.field_10946, class_2756.field_12609);
        } else if (state.has(class_2244.field_9967)) {
            otherPos = pos.method_10093(state.method_11654(class_2244.field_11177));
            other = state.method_11657(class_2244.field_9967, class_2742.field_12560);
        }
        if (!level.method_8320(pos).isReplaceable() || otherPos != null && !level.method_8320(otherPos).isReplaceable()) {
            return class_1269.field_5814;
        }
        level.method_8652(pos, state, 3);
        if (otherPos != null) level.method_8652(otherPos, other, 3);
        level.method_8396(null, pos, state.method_26231().placeSound(), class_3419.field_15245, 1.0F, 0.8F);
        class_1657 player = context.method_8036();
        if (player == null || !player.method_7337()) context.method_8041().shrink(1);
        return class_1269.field_5812;
    }

    /**
     * The default state, turned to suit the placement: doors, beds, stairs and gates face the way the player looks,
     * other facing blocks face the player; logs lie along the clicked face's axis; slabs, stairs and trapdoors go to
     * the top half and lanterns hang when placed against a ceiling; a torch against a wall becomes a wall torch.
     */
    private class_2680 placementState(class_1750 context) {
        class_2350 side = context.method_8038();
        class_2350 look = context.playerFacing();
        boolean ceiling = side.method_10164() < 0;
        if (block == class_2246.field_10336 && side.method_10164() == 0) {
            return class_2246.field_10099.method_9564().method_11657(class_2555.field_11731, side);
        }
        class_2680 state = block.method_9564();
        if (state.has(class_2741.HORIZONTAL_FACING)) {
            boolean alongLook = block instanceof class_2323 || block instanceof class_2244 || block instanceof class_2510 || block instanceof class_2349;
            state = state.method_11657(class_2741.HORIZONTAL_FACING, alongLook ? look : look.method_10153());
        }
        if (state.has(class_2665.FACING)) state = state.method_11657(class_2665.FACING, look.method_10153());
        if (state.has(class_2465.field_11459)) {
            state = state.method_11657(class_2465.field_11459, side.method_10148() != 0 ? class_2350.class_2351.field_11048
                    : side.method_10164() != 0 ? class_2350.class_2351.field_11052 : class_2350.class_2351.field_11051);
        }
        if (ceiling && state.has(class_2482.field_11501)) state = state.method_11657(class_2482.field_11501, class_2771.TOP);
        if (ceiling && state.has(class_2741.HALF)) state = state.method_11657(class_2741.HALF, class_2760.field_12619);
        if (state.has(class_3749.field_16545)) state = state.method_11657(class_3749.field_16545, ceiling);
        return state;
    }
}
