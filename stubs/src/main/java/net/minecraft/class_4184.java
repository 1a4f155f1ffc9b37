package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for Camera (yarn: Camera). */
public class class_4184 {
    public float method_19329() { return 0f; }
    public float method_19330() { return 0f; }
    protected class_4184() {}
}
