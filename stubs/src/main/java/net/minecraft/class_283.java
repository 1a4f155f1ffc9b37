package net.minecraft;

/** Stand-in for PostPass (yarn: PostEffectPass): a program run from one target into another. */
public class class_283 {
    private final String name;
    private final class_280 effect;
    private final String in;
    private final String out;

    protected class_283(String name, class_280 effect, String in, String out) {
        this.name = name;
        this.effect = effect;
        this.in = in;
        this.out = out;
    }

    public class_280 method_1295() { return effect; }
    public String method_35777() { return name; }

    @Override
    public String toString() { return name + " " + in + " -> " + out + ", uniforms set " + effect; }
}
