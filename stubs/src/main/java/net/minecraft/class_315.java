package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for Options (yarn: GameOptions). */
public class class_315 {
    public boolean field_1842;
    protected class_315() {}
}
