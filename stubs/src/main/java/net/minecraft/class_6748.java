package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for Blender (yarn: Blender). */
public class class_6748 {
    protected class_6748() {}
}
