package net.minecraft;

/** Stand-in for DynamicTexture (yarn: NativeImageBackedTexture): an image and what its last upload sent to the GPU. */
public class class_1043 {
    private final class_1011 image;
    private int[] uploaded = new int[0];

    /** Stand-in glue: a texture showing that image. */
    public class_1043(class_1011 image) {
        this.image = image;
    }

    /** upload: the image's pixels become the texture's. */
    public void method_4524() { uploaded = image.pixels(); }

    /** Stand-in glue: the pixels of the last upload. */
    public int[] uploaded() { return uploaded; }
}
