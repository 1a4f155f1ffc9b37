package net.minecraft;

/** Stand-in for RenderLayer (yarn: FeatureRenderer): drawn over an entity after its model. */
public abstract class class_3887<T extends class_1297, M> {
    private final class_3883<T, M> parent;

    protected class_3887(class_3883<T, M> parent) {
        this.parent = parent;
    }

    /** Stand-in glue: the renderer this layer belongs to. */
    protected class_3883<T, M> parent() { return parent; }

    /** Stand-in glue: draws the layer (vanilla also passes the limb and head angles). */
    public abstract void render(class_4587 poses, class_4597 buffers, int light, T entity);
}
