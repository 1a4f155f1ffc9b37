/*
 * Registers blocks under their vanilla ids with vanilla strengths and sounds, but many blocks that
 * have a class of their own in vanilla are built here as plain class_2248.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Blocks (yarn: Blocks): the vanilla blocks used here, registered under their vanilla ids. */
public class class_2246 {
    /** Stand-in glue: the blocks that have an item of the same id (class_1802 makes one for each). */
    public static final List<class_2248> WITH_ITEMS = new ArrayList<>();

    public static final class_2248 field_10124 = noItem("air", new class_2248(create().air()));
    public static final class_2248 field_10340 = block("stone", 1.5F, 6, class_2498.STONE);
    public static final class_2248 field_10219 = block("grass_block", 0.6F, 0.6F, class_2498.GRASS);
    public static final class_2248 field_10566 = block("dirt", 0.5F, 0.5F, class_2498.GRAVEL);
    public static final class_2248 field_10445 = block("cobblestone", 2, 6, class_2498.STONE);
    public static final class_2248 field_10161 = block("oak_planks", 2, 3, class_2498.WOOD);
    public static final class_2248 field_10075 = block("dark_oak_planks", 2, 3, class_2498.WOOD);
    public static final class_2248 field_9987 = block("bedrock", -1, 3600000, class_2498.STONE);
    public static final class_2248 field_10382 = noItem("water", new class_2248(create().method_9629(100, 100).fluid(class_3610.WATER)));
    public static final class_2248 field_10164 = noItem("lava", new class_2248(create().method_9629(100, 100).fluid(class_3610.LAVA)
            .method_9631(state -> 15)));
    public static final class_2248 field_10102 = register("sand", new class_2346(props(0.5F, 0.5F, class_2498.SAND)));
    public static final class_2248 field_10255 = register("gravel", new class_2346(props(0.6F, 0.6F, class_2498.GRAVEL)));
    public static final class_2248 field_10431 = register("oak_log", new class_2465(props(2, 2, class_2498.WOOD)));
    public static final class_2248 field_10519 = register("stripped_oak_log", new class_2465(props(2, 2, class_2498.WOOD)));
    public static final class_2248 field_10374 = register("stripped_dark_oak_wood", new class_2465(props(2, 2, class_2498.WOOD)));
    public static final class_2248 field_10503 = block("oak_leaves", 0.2F, 0.2F, class_2498.GRASS);
    public static final class_2248 field_10033 = block("glass", 0.3F, 0.3F, class_2498.field_11537);
    public static final class_2248 field_9979 = block("sandstone", 0.8F, 0.8F, class_2498.STONE);
    public static final class_2248 field_10467 = block("smooth_sandstone", 2, 6, class_2498.STONE);
    /**
     * A plain class_2248 here, while vanilla cobweb has its own block that slows entities caught
     * in it.
     */
    public static final class_2248 field_10343 = register("cobweb", new class_2248(fragile(4, class_2498.STONE).method_9634()));
    public static final class_2248 field_10251 = register("brown_mushroom", new class_2248(fragile(0, class_2498.GRASS).method_9634()
            .method_9631(state -> 1)));
    public static final class_2248 field_10446 = block("white_wool", 0.8F, 0.8F, class_2498.WOOL);
    public static final class_2248 field_10095 = block("orange_wool", 0.8F, 0.8F, class_2498.WOOL);
    public static final class_2248 field_10294 = block("light_blue_wool", 0.8F, 0.8F, class_2498.WOOL);
    public static final class_2248 field_10490 = block("yellow_wool", 0.8F, 0.8F, class_2498.WOOL);
    public static final class_2248 field_10028 = block("lime_wool", 0.8F, 0.8F, class_2498.WOOL);
    public static final class_2248 field_10423 = block("gray_wool", 0.8F, 0.8F, class_2498.WOOL);
    public static final class_2248 field_10222 = block("light_gray_wool", 0.8F, 0.8F, class_2498.WOOL);
    public static final class_2248 field_10514 = block("blue_wool", 0.8F, 0.8F, class_2498.WOOL);
    public static final class_2248 field_10113 = block("brown_wool", 0.8F, 0.8F, class_2498.WOOL);
    public static final class_2248 field_10170 = block("green_wool", 0.8F, 0.8F, class_2498.WOOL);
    public static final class_2248 field_10314 = block("red_wool", 0.8F, 0.8F, class_2498.WOOL);
    public static final class_2248 field_10504 = block("bookshelf", 1.5F, 1.5F, class_2498.WOOD);
    public static final class_2248 field_9989 = block("mossy_cobblestone", 2, 6, class_2498.STONE);
    public static final class_2248 field_10336 = register("torch", new class_2248(torch(14)));
    public static final class_2248 field_10099 = noItem("wall_torch", new class_2555(torch(14)));
    public static final class_2248 field_10034 = register("chest", new class_2281(props(2.5F, 2.5F, class_2498.WOOD)
            .method_50012(class_3619.field_15972).shape(class_259.box(1, 0, 1, 15, 14, 15))));
    public static final class_2248 field_9980 = block("crafting_table", 2.5F, 2.5F, class_2498.WOOD);
    /**
     * Furnace and smoker are plain class_2248 here, so they get no block entity and no light.
     * Vanilla ones keep their items in a block entity and give light 13 while lit.
     */
    public static final class_2248 field_10181 = block("furnace", 3.5F, 3.5F, class_2498.STONE);
    public static final class_2248 field_10149 = register("oak_door", new class_2323(fragile(3, class_2498.WOOD)));
    public static final class_2248 field_10403 = register("dark_oak_door", new class_2323(fragile(3, class_2498.WOOD)));
    public static final class_2248 field_10563 = register("oak_stairs", new class_2510(props(2, 3, class_2498.WOOD)));
    public static final class_2248 field_10616 = register("dark_oak_stairs", new class_2510(props(2, 3, class_2498.WOOD)));
    public static final class_2248 field_10265 = noItem("dark_oak_wall_sign", new class_2551(props(1, 1, class_2498.WOOD)
            .method_9634().method_50012(class_3619.field_15972)));
    public static final class_2248 field_10491 = block("snow_block", 0.2F, 0.2F, class_2498.SNOW);
    /**
     * No ice here sets a friction, while vanilla ice and packed ice slide at 0.98 and blue ice at
     * 0.989.
     */
    public static final class_2248 field_10295 = block("ice", 0.5F, 0.5F, class_2498.field_11537);
    public static final class_2248 field_10460 = block("clay", 0.6F, 0.6F, class_2498.GRAVEL);
    public static final class_2248 field_10261 = block("pumpkin", 1, 1, class_2498.WOOD);
    public static final class_2248 field_10515 = block("netherrack", 0.4F, 0.4F, class_2498.NETHERRACK);
    public static final class_2248 field_10620 = register("oak_fence", new class_2248(props(2, 3, class_2498.WOOD).shape(post())));
    public static final class_2248 field_10188 = register("oak_fence_gate", new class_2349(props(2, 3, class_2498.WOOD)));
    public static final class_2248 field_10545 = block("melon", 1, 1, class_2498.WOOD);
    public static final class_2248 field_10625 = register("cobblestone_wall", new class_2248(props(2, 6, class_2498.STONE).shape(post())));
    /**
     * As a plain class_2248 it gets no block entity, unlike the vanilla brewing stand, which keeps
     * its items in one.
     */
    public static final class_2248 field_10333 = register("brewing_stand", new class_2248(props(0.5F, 0.5F, class_2498.METAL)
            .method_9631(state -> 1).shape(class_259.union(class_259.box(0, 0, 0, 16, 2, 16), class_259.box(7, 0, 7, 9, 14, 9)))));
    public static final class_2248 field_10593 = register("cauldron", new class_2248(props(2, 2, class_2498.STONE).shape(basin(4))));
    public static final class_2248 field_17563 = register("composter", new class_2248(props(0.6F, 0.6F, class_2498.WOOD).shape(basin(2))));
    public static final class_2248 field_10123 = block("brown_terracotta", 1.25F, 4.2F, class_2498.STONE);
    public static final class_2248 field_10209 = register("light_gray_carpet", new class_2248(carpet()));
    public static final class_2248 field_10473 = register("brown_carpet", new class_2248(carpet()));
    public static final class_2248 field_10536 = register("red_carpet", new class_2248(carpet()));
    /**
     * Uses class_2465 like the logs; vanilla hay has its own block, which cuts fall damage.
     */
    public static final class_2248 field_10359 = register("hay_block", new class_2465(props(0.5F, 0.5F, class_2498.GRASS)));
    public static final class_2248 field_10225 = block("packed_ice", 0.5F, 0.5F, class_2498.field_11537);
    public static final class_2248 field_10384 = block("blue_ice", 2.8F, 2.8F, class_2498.field_11537);
    public static final class_2248 field_10500 = register("dark_oak_slab", new class_2482(props(2, 3, class_2498.WOOD)));
    public static final class_2248 field_10069 = register("red_bed", new class_2244(fragile(0.2F, class_2498.WOOD)
            .shape(class_259.box(0, 0, 0, 16, 9, 16))));
    public static final class_2248 field_10128 = noItem("potted_fern", new class_2248(pot()));
    public static final class_2248 field_10151 = noItem("potted_poppy", new class_2248(pot()));
    public static final class_2248 field_10354 = noItem("potted_dandelion", new class_2248(pot()));
    public static final class_2248 field_10468 = noItem("potted_oak_sapling", new class_2248(pot()));
    public static final class_2248 field_10083 = block("loom", 2.5F, 2.5F, class_2498.WOOD);
    public static final class_2248 field_10093 = block("polished_andesite", 1.5F, 6, class_2498.STONE);
    public static final class_2248 field_10056 = block("stone_bricks", 1.5F, 6, class_2498.STONE);
    public static final class_2248 field_16328 = block("barrel", 2.5F, 2.5F, class_2498.WOOD);
    public static final class_2248 field_16334 = block("smoker", 3.5F, 3.5F, class_2498.STONE);
    public static final class_2248 field_16336 = block("cartography_table", 2.5F, 2.5F, class_2498.WOOD);
    public static final class_2248 field_16541 = register("lantern", new class_3749(fragile(3.5F, class_2498.field_17734)
            .method_9631(state -> 15)));
    /**
     * Light 15 in every state, while a vanilla campfire gives 15 only while lit.
     */
    public static final class_2248 field_17350 = register("campfire", new class_2248(props(2, 2, class_2498.WOOD)
            .method_9631(state -> 15).shape(class_259.box(0, 0, 0, 16, 7, 16))));
    public static final class_2248 field_23874 = block("polished_blackstone_bricks", 1.5F, 6, class_2498.STONE);
    /**
     * Light 3 when lit, whatever the candle count, while vanilla gives 3 per candle.
     */
    public static final class_2248 field_27099 = register("candle", new class_5544(fragile(0.1F, class_2498.CANDLE)
            .method_9631(state -> state.method_11654(class_5544.field_27175) ? 3 : 0).shape(class_259.box(7, 0, 7, 9, 6, 9))));
    /**
     * A plain class_2248, unlike vanilla powder snow, which holds up entities in leather boots and
     * freezes those inside.
     */
    public static final class_2248 field_27879 = register("powder_snow", new class_2248(props(0.25F, 0.25F, class_2498.SNOW).method_9634()));
    public static final class_2248 field_28681 = block("moss_block", 0.1F, 0.1F, class_2498.MOSS);
    public static final class_2248 field_28888 = register("deepslate", new class_2465(props(3, 6, class_2498.DEEPSLATE)));
    public static final class_2248 field_31037 = register("light", new class_6089(create().method_9629(-1, 3600000).replaceable().method_9634()
            .method_9631(state -> state.method_11654(class_6089.field_31187))));
    public static final class_2248 field_37576 = register("mud", new class_2248(props(0.5F, 0.5F, class_2498.MUD)
            .shape(class_259.box(0, 0, 0, 16, 14, 16))));
    /** Stand-in glue: vanilla blocks reached only through their items or the console. */
    public static final class_2248 SOUL_TORCH = register("soul_torch", new class_2248(torch(10)));
    public static final class_2248 PISTON = register("piston", new class_2665(false, props(1.5F, 1.5F, class_2498.STONE)));
    public static final class_2248 STICKY_PISTON = register("sticky_piston", new class_2665(true, props(1.5F, 1.5F, class_2498.STONE)));
    /**
     * Wood sounds here; vanilla ladders have a ladder sound type of their own.
     */
    public static final class_2248 LADDER = register("ladder", new class_2399(fragile(0.4F, class_2498.WOOD).method_9634()));


    private static class_4970.class_2251 create() {
        return class_4970.class_2251.method_9637();
    }

    private static class_4970.class_2251 props(float hardness, float resistance, class_2498 sounds) {
        return create().method_9629(hardness, resistance).method_9626(sounds);
    }

    /** Broken, not pushed, by a piston. */
    private static class_4970.class_2251 fragile(float hardness, class_2498 sounds) {
        return props(hardness, hardness, sounds).method_50012(class_3619.DESTROY);
    }

    private static class_4970.class_2251 torch(int light) {
        return fragile(0, class_2498.WOOD).method_9634().method_9631(state -> light).shape(class_259.box(6, 0, 6, 10, 10, 10));
    }

    private static class_4970.class_2251 carpet() {
        return fragile(0.1F, class_2498.WOOL).shape(class_259.box(0, 0, 0, 16, 1, 16));
    }

    private static class_4970.class_2251 pot() {
        return fragile(0, class_2498.STONE).shape(class_259.box(5, 0, 5, 11, 6, 11));
    }

    /** Fences and walls as if joined on every side: 1.5 blocks high, so nothing steps or jumps over them. */
    private static class_265 post() {
        return class_259.box(0, 0, 0, 16, 24, 16);
    }

    /** A floor of the given height and four 2-pixel walls (cauldron, composter). */
    private static class_265 basin(double floor) {
        return class_259.union(class_259.box(0, 0, 0, 16, floor, 16), class_259.box(0, floor, 0, 2, 16, 16),
                class_259.box(14, floor, 0, 16, 16, 16), class_259.box(2, floor, 0, 14, 16, 2), class_259.box(2, floor, 14, 14, 16, 16));
    }

    private static class_2248 block(String id, float hardness, float resistance, class_2498 sounds) {
        return register(id, new class_2248(props(hardness, resistance, sounds)));
    }

    private static class_2248 register(String id, class_2248 block) {
        WITH_ITEMS.add(block);
        return noItem(id, block);
    }

    private static class_2248 noItem(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", id), block);
    }
}
