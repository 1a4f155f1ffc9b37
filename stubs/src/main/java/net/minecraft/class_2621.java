package net.minecraft;

/** Stand-in for RandomizableContainerBlockEntity (yarn: LootableContainerBlockEntity): a container with a loot table to roll when first opened. */
public abstract class class_2621 extends class_2586 {
    private class_2960 lootTable;
    private long lootTableSeed;

    protected class_2621(class_2338 pos) {
        super(pos);
    }

    public void method_11285(class_2960 lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }

    /**
     * Only the loot table and seed round-trip here, while a vanilla chest also keeps its items.
     */
    @Override
    public void method_11014(class_2487 tag) {
        lootTable = tag.method_10545("LootTable") ? new class_2960(tag.method_10558("LootTable")) : null;
        lootTableSeed = tag.method_10537("LootTableSeed");
    }

    @Override
    public class_2487 save() {
        class_2487 tag = super.save();
        if (lootTable != null) {
            tag.method_10582("LootTable", lootTable.toString());
            tag.method_10544("LootTableSeed", lootTableSeed);
        }
        return tag;
    }
}
