package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for OverlayTexture (yarn: OverlayTexture). */
public class class_4608 {
    public static final int field_21444 = 0;
    protected class_4608() {}
}
