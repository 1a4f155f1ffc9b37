package net.minecraft;


/** Stand-in for MobSpawnType (yarn: SpawnReason). */
public enum class_3730 {
    field_16459, field_16462, field_16467;
}
