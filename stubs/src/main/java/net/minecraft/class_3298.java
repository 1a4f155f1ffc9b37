package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Stand-in for Resource (yarn: Resource): a file of the game's or a mod's assets. */
public class class_3298 {
    private final URL url;

    /** Stand-in glue: the resource at that location. */
    public class_3298(URL url) {
        this.url = url;
    }

    public InputStream method_14482() throws IOException { return url.openStream(); }
}
