/*
 * The tag members here are a fixed table filled once when the class loads, unlike Minecraft, which
 * fills block tags from data pack files when data loads; a tag absent from the table reports no
 * members.
 */
package net.minecraft.server.standin.block;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_3481;
import net.minecraft.class_6862;

/** Stand-in for the game's block tag data: the vanilla blocks here in each block tag the mod tests. */
public final class BlockTagTable {
    private static final Map<class_6862<class_2248>, Set<class_2248>> MEMBERS = new HashMap<>();

    static {
        put(class_3481.field_15481, class_2246.field_10446, class_2246.field_10095, class_2246.field_10294, class_2246.field_10490,
                class_2246.field_10028, class_2246.field_10423, class_2246.field_10222, class_2246.field_10514,
                class_2246.field_10113, class_2246.field_10170, class_2246.field_10314);
        put(class_3481.field_15479, class_2246.field_10209, class_2246.field_10473, class_2246.field_10536);
        put(class_3481.field_15503, class_2246.field_10503);
        put(class_3481.field_15475, class_2246.field_10431, class_2246.field_10519, class_2246.field_10374);
        put(class_3481.field_15471, class_2246.field_10161, class_2246.field_10075);
        put(class_3481.field_15466, class_2246.field_10102);
        put(class_3481.field_15465, class_2246.field_10056);
        put(class_3481.field_29822, class_2246.field_10566, class_2246.field_10219, class_2246.field_28681, class_2246.field_37576);
        put(class_3481.field_29823, class_2246.field_10491, class_2246.field_27879);
        put(class_3481.field_25806, class_2246.field_10340, class_2246.field_28888);
        put(class_3481.field_28992, class_2246.field_10340);
        put(class_3481.field_28993, class_2246.field_28888);
        put(class_3481.field_25807, class_2246.field_10515);
        put(class_3481.field_36265, class_2246.field_10123);
    }

    private BlockTagTable() {}

    private static void put(class_6862<class_2248> tag, class_2248... blocks) {
        MEMBERS.put(tag, Set.of(blocks));
    }

    /** Whether the block is in the tag; tags not listed here are empty. */
    public static boolean contains(class_6862<class_2248> tag, class_2248 block) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(block);
    }
}
