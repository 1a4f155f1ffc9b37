package net.minecraft;

/** Stand-in for ServerChunkCache (yarn: ServerChunkManager): the level's generator and random state. */
public class class_3215 {
    private final class_2794 generator;
    private final class_7138 randomState;

    class_3215(class_2794 generator, class_7138 randomState) {
        this.generator = generator;
        this.randomState = randomState;
    }

    public class_2794 method_12129() { return generator; }

    public class_7138 method_41248() { return randomState; }
}
