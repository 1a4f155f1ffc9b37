package net.minecraft;

/** Stand-in for ModelLayers (yarn: EntityModelLayers): the layers the mod bakes. */
public class class_5602 {
    public static final class_5601 field_27577 = new class_5601(new class_2960("minecraft", "player"), "main");

}
