package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for MobSpawnType (yarn: SpawnReason). */
public enum class_3730 {
    field_16459, field_16462, field_16467;
}
