package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for ModelLayers (yarn: EntityModelLayers). */
public class class_5602 {
    public static final class_5601 field_27577 = null;
    protected class_5602() {}
}
