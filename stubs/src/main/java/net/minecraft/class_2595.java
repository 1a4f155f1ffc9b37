package net.minecraft;

/** Stand-in for ChestBlockEntity (yarn: ChestBlockEntity). */
public class class_2595 extends class_2621 {
    public class_2595(class_2338 pos, class_2680 state) {
        super(pos);
    }
}
