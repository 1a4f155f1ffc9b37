/*
 * The byte layout differs from Minecraft's NBT, so the game's own files and these cannot read each
 * other: the root payload is written with no leading type byte or name, and byte arrays (type 7)
 * are not handled, so reading or writing one throws.
 */
package net.minecraft.server.standin.nbt;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;

/**
 * Stand-in for the game's NBT file reading and writing (saved data, player and entity files): the root compound,
 * gzip'd; a compound entry is its type id, key and value, a compound ends with type 0, a list is its size then typed
 * values.
 */
public final class NbtFiles {
    private NbtFiles() {}

    /** Writes to a temporary file first, then moves it over {@code file}, so a failed write keeps the old file. */
    public static void write(class_2487 tag, Path file) throws IOException {
        Path dir = file.toAbsolutePath().getParent();
        Files.createDirectories(dir);
        Path temp = Files.createTempFile(dir, file.getFileName().toString(), ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(temp))))) {
            writePayload(out, tag);
        }
        Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /** The compound stored in {@code file}, or null when there is no such file. */
    public static class_2487 read(Path file) throws IOException {
        if (!Files.exists(file)) return null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(file))))) {
            return (class_2487) readPayload(in, 10);
        }
    }

    private static void writePayload(DataOutputStream out, class_2520 tag) throws IOException {
        switch (tag.typeId()) {
            case 10 -> {
                class_2487 c = (class_2487) tag;
                for (String key : c.keys()) {
                    class_2520 value = c.method_10580(key);
                    out.writeByte(value.typeId());
                    writeString(out, key);
                    writePayload(out, value);
                }
                out.writeByte(0);
            }
            // Each element gets its own type byte after an int count, whereas Minecraft writes one
            // element type byte for the whole list, then the count, then untyped payloads.
            case 9 -> {
                out.writeInt(((class_2499) tag).size());
                for (class_2520 t : (class_2499) tag) {
                    out.writeByte(t.typeId());
                    writePayload(out, t);
                }
            }
            case 8 -> writeString(out, ((class_2519) tag).value());
            case 1 -> out.writeByte((Byte) value(tag));
            case 2 -> out.writeShort((Short) value(tag));
            case 3 -> out.writeInt((Integer) value(tag));
            case 4 -> out.writeLong((Long) value(tag));
            case 5 -> out.writeFloat((Float) value(tag));
            case 6 -> out.writeDouble((Double) value(tag));
            case 11 -> {
                int[] a = (int[]) value(tag);
                out.writeInt(a.length);
                for (int v : a) out.writeInt(v);
            }
            case 12 -> {
                long[] a = (long[]) value(tag);
                out.writeInt(a.length);
                for (long v : a) out.writeLong(v);
            }
            default -> throw new IOException("Unknown tag type " + tag.typeId());
        }
    }

    private static Object value(class_2520 tag) { return ((NbtValue) tag).value(); }

    private static class_2520 readPayload(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 10 -> {
                class_2487 c = new class_2487();
                for (int t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = readString(in);
                    c.method_10566(key, readPayload(in, t));
                }
                return c;
            }
            case 9 -> {
                class_2499 list = new class_2499();
                for (int n = in.readInt(); n > 0; n--) list.add(readPayload(in, in.readByte()));
                return list;
            }
            case 8 -> { return class_2519.method_23256(readString(in)); }
            case 1 -> { return new NbtValue(1, in.readByte()); }
            case 2 -> { return new NbtValue(2, in.readShort()); }
            case 3 -> { return new NbtValue(3, in.readInt()); }
            case 4 -> { return new NbtValue(4, in.readLong()); }
            case 5 -> { return new NbtValue(5, in.readFloat()); }
            case 6 -> { return new NbtValue(6, in.readDouble()); }
            case 11 -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new NbtValue(11, a);
            }
            case 12 -> {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new NbtValue(12, a);
            }
            default -> throw new IOException("Unknown tag type " + type);
        }
    }

    /**
     * Strings carry a 4-byte length and standard UTF-8, unlike Minecraft, which uses a 2-byte
     * length and Java's modified UTF-8.
     */
    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInputStream in) throws IOException {
        return new String(in.readNBytes(in.readInt()), StandardCharsets.UTF_8);
    }
}
