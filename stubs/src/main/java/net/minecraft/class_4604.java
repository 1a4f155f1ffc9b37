package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for Frustum (yarn: Frustum). */
public class class_4604 {
    protected class_4604() {}
}
