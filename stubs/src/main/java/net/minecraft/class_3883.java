package net.minecraft;

/** Stand-in for RenderLayerParent (yarn: FeatureRendererContext): the renderer a layer draws on. */
public interface class_3883<T extends class_1297, M> {
    class_2960 method_3931(T entity);

    /** Stand-in glue: the renderer's model (vanilla getModel). */
    M model();
}
