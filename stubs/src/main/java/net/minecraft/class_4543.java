package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for BiomeManager (yarn: BiomeAccess). */
public class class_4543 {
    protected class_4543() {}
}
