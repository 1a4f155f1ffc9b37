package net.minecraft;

/** Stand-in for ModelLayerLocation (yarn: EntityModelLayer): a model id and the layer of it. */
public class class_5601 {
    private final class_2960 model;
    private final String layer;

    protected class_5601(class_2960 model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    @Override
    public String toString() { return model + "#" + layer; }
}
