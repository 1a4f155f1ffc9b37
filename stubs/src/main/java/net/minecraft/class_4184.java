package net.minecraft;

/** Stand-in for Camera (yarn: Camera): at the eyes of the entity it follows, looking where it looks. */
public class class_4184 {
    private class_243 position = class_243.field_1353;
    private float pitch;
    private float yaw;


    /** Stand-in glue: moves the camera to the entity's eyes and turns it as the entity looks. */
    public void setup(class_1297 entity) {
        position = entity.method_33571();
        pitch = entity.method_36455();
        yaw = entity.method_36454();
    }

    public float method_19329() { return pitch; }
    public float method_19330() { return yaw; }

    /** Stand-in glue: where the camera is. */
    public class_243 position() { return position; }
}
