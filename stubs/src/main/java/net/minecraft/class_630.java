package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for ModelPart (yarn: ModelPart). */
public final class class_630 {
    protected class_630() {}
}
