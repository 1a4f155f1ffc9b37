package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for LightTexture (yarn: LightmapTextureManager). */
public class class_765 {
    private final class_1011 field_4133 = null;
    private final class_310 field_4137 = null;
    protected class_765() {}
    public void method_3313(float p0) { ((class_1043) null).method_4524(); }
}
