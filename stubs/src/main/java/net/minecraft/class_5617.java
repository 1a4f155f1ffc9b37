package net.minecraft;

import java.util.*;
import java.util.function.*;

/** Stand-in for EntityRendererProvider (yarn: EntityRendererFactory). */
public interface class_5617<T extends class_1297> {
    abstract class_897<T> create(class_5617.class_5618 p0);

    public static class class_5618 {
        public class_630 method_32167(class_5601 p0) { return null; }
        protected class_5618() {}
    }
}
