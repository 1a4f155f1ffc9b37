package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for DynamicTexture (yarn: NativeImageBackedTexture). */
public class class_1043 {
    protected class_1043() {}
    public void method_4524() {}
}
