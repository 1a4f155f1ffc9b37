package net.minecraft;

import net.minecraft.client.standin.Model;

/** Stand-in for EyesLayer (yarn: EyesFeatureRenderer): the parent's model again, full bright, in the eyes render type. */
public abstract class class_4606<T extends class_1297, M> extends class_3887<T, M> {
    private static final int FULL_BRIGHT = 0xF00000;

    public class_4606(class_3883<T, M> parent) {
        super(parent);
    }

    public abstract class_1921 method_23193();

    @Override
    public void render(class_4587 poses, class_4597 buffers, int light, T entity) {
        ((Model) parent().model()).render(poses, buffers.getBuffer(method_23193()), FULL_BRIGHT, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
