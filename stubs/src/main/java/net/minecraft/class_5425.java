package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for ServerLevelAccessor (yarn: ServerWorldAccess). */
public interface class_5425 extends class_1936 {
}
