package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for SpawnGroupData (yarn: EntityData). */
public interface class_1315 {
}
