package net.minecraft;

/** Stand-in for BossEvent (yarn: BossBar): name, progress, colour and overlay. */
public abstract class class_1259 {
    protected class_2561 name;
    protected float progress;
    protected class_1260 color;
    protected class_1261 overlay;

    /**
     * Vanilla's constructor also takes a UUID; this stub keeps no id.
     */
    protected class_1259(class_2561 name, class_1260 color, class_1261 overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
        this.progress = 1.0F;
    }

    public void method_5408(float progress) {
        this.progress = progress;
    }

    public void method_5413(class_2561 name) {
        this.name = name;
    }

    public void method_5416(class_1260 color) {
        this.color = color;
    }

    /**
     * Only three of vanilla's seven colours exist here.
     */
    public enum class_1260 {
        field_5783("purple"), field_5784("red"), field_5786("white");

        private final String name;

        class_1260(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum class_1261 {
        field_5795("progress");

        private final String name;

        class_1261(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
