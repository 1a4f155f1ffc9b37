package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for LocalPlayer (yarn: ClientPlayerEntity). */
public class class_746 extends class_1657 {
    protected class_746() {}
}
