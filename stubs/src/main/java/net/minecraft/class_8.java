package net.minecraft;

/** Stand-in for NodeEvaluator (yarn: PathNodeMaker): says what kind of path node a block position is. */
public abstract class class_8 {
    /** Stand-in glue: the door rules (set through method_15 / method_20). */
    protected boolean canPassDoors, canOpenDoors;


    public void method_15(boolean canPassDoors) { this.canPassDoors = canPassDoors; }
    public void method_20(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }

    public abstract class_7 method_17(class_1922 level, int x, int y, int z);
    public abstract class_7 method_25(class_1922 level, int x, int y, int z, class_1308 mob);
}
