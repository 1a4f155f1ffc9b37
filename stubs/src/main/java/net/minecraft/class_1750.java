package net.minecraft;

/** Stand-in for BlockPlaceContext (yarn: ItemPlacementContext): a player using a stack against a block face. */
public class class_1750 {
    private final class_1937 level;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_3965 hit;
    private final class_2338 pos;

    /** The block goes into the clicked block when that is replaceable, else into its neighbour on the clicked face. */
    public class_1750(class_1937 level, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
        class_2338 clicked = hit.blockPos();
        this.pos = level.method_8320(clicked).isReplaceable() ? clicked : clicked.method_10093(hit.side());
    }

    public class_1937 method_8045() { return level; }

    public class_1657 method_8036() { return player; }

    public class_2338 method_8037() { return pos; }

    public class_2350 method_8038() { return hit.side(); }

    public class_1799 method_8041() { return stack; }

    public class_1268 method_20287() { return hand; }

    /** Stand-in glue: the horizontal direction the player looks (north without a player). */
    public class_2350 playerFacing() {
        if (player == null) return class_2350.field_11043;
        return class_2350.method_10139((int) Math.floor(player.method_36454() / 90.0 + 0.5) & 3);
    }
}
