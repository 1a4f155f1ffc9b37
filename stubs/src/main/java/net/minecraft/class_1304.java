package net.minecraft;

/** Stand-in for EquipmentSlot (yarn: EquipmentSlot): the two hands (armour is not modelled). */
public enum class_1304 {
    /** Stand-in glue: the main hand. */
    MAINHAND,
    field_6171;
}
