package net.minecraft;

/** Stand-in for BlockTags (yarn: BlockTags). */
public final class class_3481 {
    /**
     * Only a few of the game's block tags are declared here.
     */
    public static final class_6862<class_2248> field_15465 = tag("stone_bricks");
    public static final class_6862<class_2248> field_15466 = tag("sand");
    public static final class_6862<class_2248> field_15471 = tag("planks");
    public static final class_6862<class_2248> field_15475 = tag("logs");
    public static final class_6862<class_2248> field_15479 = tag("wool_carpets");
    public static final class_6862<class_2248> field_15481 = tag("wool");
    public static final class_6862<class_2248> field_15503 = tag("leaves");
    public static final class_6862<class_2248> field_20341 = tag("crops");
    public static final class_6862<class_2248> field_25806 = tag("base_stone_overworld");
    public static final class_6862<class_2248> field_25807 = tag("base_stone_nether");
    public static final class_6862<class_2248> field_28992 = tag("stone_ore_replaceables");
    public static final class_6862<class_2248> field_28993 = tag("deepslate_ore_replaceables");
    public static final class_6862<class_2248> field_29822 = tag("dirt");
    public static final class_6862<class_2248> field_29823 = tag("snow");
    public static final class_6862<class_2248> field_36265 = tag("terracotta");

    private class_3481() {}

    private static class_6862<class_2248> tag(String path) {
        return new class_6862<>(class_5321.ofRegistry(new class_2960("block")), new class_2960(path));
    }
}
