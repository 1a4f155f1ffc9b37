package net.minecraft;


/** Stand-in for SpawnGroupData (yarn: EntityData). */
public interface class_1315 {
}
