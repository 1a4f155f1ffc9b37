package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.standin.Model;

import org.joml.Quaternionf;

/** Stand-in for LivingEntityRenderer (yarn: LivingEntityRenderer): a model in the entity's texture, then its layers. */
public abstract class class_922<T extends class_1309, M> extends class_897<T> implements class_3883<T, M> {
    private final M model;
    private final List<class_3887<T, M>> layers = new ArrayList<>();

    public class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.field_4673 = shadowRadius;
    }

    protected final boolean method_4046(class_3887<T, M> layer) { return layers.add(layer); }

    @Override
    public M model() { return model; }

    /** scale: the hook for a renderer's own scaling of the model. */
    protected void method_4042(T entity, class_4587 poses, float partialTick) {}

    /** hasLabel: whether a name tag would be drawn (the stand-in draws none). */
    protected boolean method_4055(T entity) { return false; }

    /** Turned to the yaw, scaled by {@code method_4042}, the model in the entity's texture, then each layer. */
    @Override
    public void method_3936(T entity, float yaw, float partialTick, class_4587 poses, class_4597 buffers, int light) {
        poses.method_22903();
        poses.method_22907(new Quaternionf().rotateY((float) Math.toRadians(180.0F - yaw)));
        method_4042(entity, poses, partialTick);
        class_4588 consumer = buffers.getBuffer(class_1921.method_23578(method_3931(entity)));
        ((Model) model).render(poses, consumer, light, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
        for (class_3887<T, M> layer : layers) layer.render(poses, buffers, light, entity);
        poses.method_22909();
        super.method_3936(entity, yaw, partialTick, poses, buffers, light);
    }
}
