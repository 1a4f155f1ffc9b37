package net.minecraft;

/** Stand-in for FallingBlock (yarn: FallingBlock); it does not fall here (no falling-block entity). */
public class class_2346 extends class_2248 {
    public class_2346(class_4970.class_2251 properties) {
        super(properties);
    }
}
