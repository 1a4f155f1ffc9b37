package net.minecraft;

/** Stand-in for PlacementContext (yarn: FeaturePlacementContext): the region being decorated. */
public class class_5444 {
    /** Stand-in glue: the region features are placed into. */
    public final class_5281 level;

    class_5444(class_5281 level) {
        this.level = level;
    }
}
