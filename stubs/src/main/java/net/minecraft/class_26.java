package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.standin.nbt.NbtFiles;

/** Stand-in for DimensionDataStorage (yarn: PersistentStateManager): a level's saved data under {@code <folder>/<id>.dat}. */
public class class_26 {
    private final Path folder;
    private final Map<String, class_18> cache = new LinkedHashMap<>();

    /** Stand-in glue: the storage of the files in folder. */
    public class_26(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> loader, Supplier<T> factory, String id) {
        T data = (T) cache.get(id);
        if (data == null) {
            class_2487 tag = read(folder.resolve(id + ".dat"));
            data = tag == null ? factory.get() : loader.apply(tag);
            cache.put(id, data);
        }
        return data;
    }

    /** Stand-in glue: writes every changed entry. */
    public void save() {
        for (Map.Entry<String, class_18> e : cache.entrySet()) {
            if (!e.getValue().dirty) continue;
            try {
                // Writes the data's tag as the whole file, without the game's data-version
                // wrapper.
                NbtFiles.write(e.getValue().method_75(new class_2487()), folder.resolve(e.getKey() + ".dat"));
            } catch (IOException x) {
                throw new UncheckedIOException(x);
            }
            e.getValue().dirty = false;
        }
    }

    private static class_2487 read(Path file) {
        try {
            return NbtFiles.read(file);
        } catch (IOException x) {
            // A read failure is thrown here; the game logs it instead.
            throw new UncheckedIOException(x);
        }
    }
}
