package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for ModelLayerLocation (yarn: EntityModelLayer). */
public class class_5601 {
    protected class_5601() {}
}
