package net.minecraft;

/** Stand-in for EntityRenderer (yarn: EntityRenderer). */
public abstract class class_897<T extends class_1297> {
    protected float field_4673;

    public class_897(class_5617.class_5618 context) {}

    public abstract class_2960 method_3931(T entity);

    /** shouldRender: within the render distance of the camera (the stand-in camera sees all round). */
    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        double range = class_310.method_1551().field_1690.renderDistance * 16;
        return entity.method_5649(x, y, z) < range * range;
    }

    /** render: nothing of the entity itself here (vanilla draws the name tag of a named entity). */
    public void method_3936(T entity, float yaw, float partialTick, class_4587 poses, class_4597 buffers, int light) {}
}
