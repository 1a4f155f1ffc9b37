package com.fennevia.platform;

import com.fennevia.FenneVia;

/**
 * A small sectioned key/value config file. Values are defined through a
 * {@link Builder}, read with {@link #load}, and written back whenever a value
 * is set.
 */
public final class Cfg {

  private final java.util.List<Value<?>> values;
  /**
   * Volatile so a load finished on one thread is visible to readers on another.
   */
  private volatile boolean loaded;

  private Cfg(java.util.List<Value<?>> values) {
    this.values = values;
  }

  /** True once a load has run, successful or not. */
  public boolean isLoaded() {
    return loaded;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Reads {@code path} over the current values: keys the file omits keep
   * what they had. Keys the file contains that nothing defines are ignored.
   * The file is then rewritten with every defined key.
   * <p>
   * A failure is logged, never thrown.
   */
  public void load(java.nio.file.Path path) {
    // Set before reading so later sets can resave even if this read fails.
    file = path;
    try {
      if (java.nio.file.Files.exists(path)) read(path);
      // Runs even when the file is missing, creating it with every defined key and default.
      write(path);
    } catch (java.io.IOException e) {
      FenneVia.LOG.error(
          "Could not read {}; using defaults.", path, e);
    }
    // Set on failure too; isLoaded means attempted, not succeeded.
    loaded = true;
  }

  private void read(java.nio.file.Path path) throws java.io.IOException {
    java.util.Map<String, String> found = new java.util.HashMap<>();
    // Keys before any header get no prefix, matching values defined outside any push.
    String section = "";
    for (String raw : java.nio.file.Files.readAllLines(path, java.nio.charset.StandardCharsets.UTF_8)) {
      String line = raw.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      // A header like [general.limits] maps key max to general.limits.max, the same path a nested
      // push gives.
      if (line.startsWith("[") && line.endsWith("]")) {
        section = line.substring(1, line.length() - 1).trim();
        continue;
      }
      int eq = line.indexOf('=');
      // Skips lines with no '=' and lines whose key would be empty.
      if (eq <= 0) continue;
      String key = line.substring(0, eq).trim();
      String value = line.substring(eq + 1).trim();
      // A key repeated in the file keeps its last value.
      found.put(section.isEmpty() ? key : section + "." + key, value);
    }
    for (Value<?> v : values) {
      String text = found.get(v.path);
      // Keys the file lacks keep their current value; parse itself may also keep it.
      if (text != null) v.parse(text);
    }
  }

  private void write(java.nio.file.Path path) throws java.io.IOException {
    if (path.getParent() != null) java.nio.file.Files.createDirectories(path.getParent());
    StringBuilder out = new StringBuilder();
    String section = null;
    for (Value<?> v : values) {
      // A section reappearing after another gets its header again. Reading merges the repeats.
      if (!v.section.equals(section)) {
        section = v.section;
        if (out.length() > 0) out.append('\n');
        // A top-level key after a section gets the empty header [], so it is read without a prefix.
        if (!section.isEmpty() || out.length() > 0) out.append('[').append(section).append("]\n");
      }
      // The leading tab is cosmetic; reading trims it.
      for (String line : v.comment) out.append("\t# ").append(line).append('\n');
      out.append('\t').append(v.key).append(" = ").append(v.write()).append('\n');
    }
    java.nio.file.Files.writeString(path, out.toString(), java.nio.charset.StandardCharsets.UTF_8);
  }

  private java.nio.file.Path file;

  /** Rewrites from the live values so the file on disk never drifts from them. */
  private void resave() {
    if (file == null) return; // not loaded yet; the first load writes it
    try {
      write(file);
    } catch (java.io.IOException e) {
      FenneVia.LOG.error("Could not write {}.", file, e);
    }
  }

  private abstract static class Value<T> {
    final String section;
    final String key;
    final String path;
    final String[] comment;
    /**
     * A mutable holder because values are built before their Cfg exists. build fills it.
     */
    final Cfg[] owner = new Cfg[1];
    T current;

    Value(String section, String key, String[] comment, T defaultValue) {
      this.section = section;
      this.key = key;
      this.path = section.isEmpty() ? key : section + "." + key;
      this.comment = comment;
      this.current = defaultValue;
    }

    abstract void parse(String raw);

    abstract String write();

    void changed() {
      // Sets before build() reach no Cfg and write nothing.
      if (owner[0] != null) owner[0].resave();
    }
  }

  public static final class BooleanValue {
    private final Impl impl;
    private BooleanValue(Impl impl) { this.impl = impl; }
    public Boolean get() { return impl.current; }

    /** Sets the value and rewrites the file. */
    public void set(boolean value) {
      impl.current = value;
      impl.changed();
    }

    private static final class Impl extends Value<Boolean> {
      Impl(String s, String k, String[] c, boolean d) { super(s, k, c, d); }
      @Override void parse(String raw) {
        // Only true or false, in any case, is accepted; other text keeps the previous value.
        if (raw.equalsIgnoreCase("true") || raw.equalsIgnoreCase("false")) {
          current = Boolean.parseBoolean(raw);
        }
      }
      @Override String write() { return current.toString(); }
    }
  }

  public static final class IntValue {
    private final Impl impl;
    private IntValue(Impl impl) { this.impl = impl; }
    public Integer get() { return impl.current; }

    /** Clamped to the declared range; out-of-range input cannot be persisted. */
    public void set(int value) {
      // For example, with range 1..10, set(25) stores 10 and set(-3) stores 1.
      impl.current = Math.max(impl.min, Math.min(impl.max, value));
      impl.changed();
    }

    private static final class Impl extends Value<Integer> {
      final int min;
      final int max;
      Impl(String s, String k, String[] c, int d, int min, int max) {
        super(s, k, c, d);
        this.min = min;
        this.max = max;
      }
      @Override void parse(String raw) {
        try {
          int v = Integer.parseInt(raw);
          // Values read from the file are clamped the same way as set.
          current = Math.max(min, Math.min(max, v));
        } catch (NumberFormatException ignored) {
          // Keep the previous value.
        }
      }
      @Override String write() { return current.toString(); }
    }
  }

  public static final class DoubleValue {
    private final Impl impl;
    private DoubleValue(Impl impl) { this.impl = impl; }
    public Double get() { return impl.current; }
    public void set(double value) {
      impl.current = Math.max(impl.min, Math.min(impl.max, value));
      impl.changed();
    }

    private static final class Impl extends Value<Double> {
      final double min;
      final double max;
      Impl(String s, String k, String[] c, double d, double min, double max) {
        super(s, k, c, d);
        this.min = min;
        this.max = max;
      }
      @Override void parse(String raw) {
        try {
          double v = Double.parseDouble(raw);
          current = Math.max(min, Math.min(max, v));
        } catch (NumberFormatException ignored) {
          // Keep the previous value.
        }
      }
      @Override String write() { return current.toString(); }
    }
  }

  /**
   * Defines the tree. Comments attach to the next key; sections nest by
   * push/pop.
   */
  public static final class Builder {
    private final java.util.List<Value<?>> values = new java.util.ArrayList<>();
    private final java.util.Deque<String> sections = new java.util.ArrayDeque<>();
    private String[] pending = new String[0];

    private Builder() {}

    /** Applies to the next definition only; a push discards it. */
    public Builder comment(String... lines) {
      // Replaces any pending comment instead of appending to it.
      this.pending = lines;
      return this;
    }

    public Builder push(String section) {
      sections.addLast(section);
      pending = new String[0];
      return this;
    }

    public Builder pop() {
      // Popping with no open section does nothing.
      sections.pollLast();
      return this;
    }

    private String section() {
      // Nested pushes a then b give section a.b.
      return String.join(".", sections);
    }

    private String[] takeComment() {
      String[] c = pending;
      pending = new String[0];
      return c;
    }

    public BooleanValue define(String key, boolean defaultValue) {
      BooleanValue.Impl impl = new BooleanValue.Impl(section(), key, takeComment(), defaultValue);
      values.add(impl);
      return new BooleanValue(impl);
    }

    public IntValue defineInRange(String key, int defaultValue, int min, int max) {
      IntValue.Impl impl = new IntValue.Impl(section(), key, takeComment(), defaultValue, min, max);
      values.add(impl);
      return new IntValue(impl);
    }

    public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
      DoubleValue.Impl impl = new DoubleValue.Impl(section(), key, takeComment(), defaultValue, min, max);
      values.add(impl);
      return new DoubleValue(impl);
    }

    public Cfg build() {
      // Copied so definitions made on the builder after build don't reach this Cfg.
      Cfg cfg = new Cfg(java.util.List.copyOf(values));
      for (Value<?> v : cfg.values) v.owner[0] = cfg;
      return cfg;
    }
  }
}
