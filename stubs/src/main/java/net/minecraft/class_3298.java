package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.*;
import java.util.function.*;

/** Stand-in for Resource (yarn: Resource). */
public class class_3298 {
    public InputStream method_14482() throws IOException { return null; }
    protected class_3298() {}
}
