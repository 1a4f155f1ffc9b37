package net.minecraft;

import net.minecraft.client.standin.Model;

/** Stand-in for PlayerModel (yarn: PlayerEntityModel): the player's baked parts, unposed. */
public class class_591<T extends class_1309> implements Model {
    private final class_630 root;

    /** The arm width comes with the baked parts, so {@code slim} changes nothing here. */
    public class_591(class_630 root, boolean slim) {
        this.root = root;
    }

    @Override
    public void render(class_4587 poses, class_4588 consumer, int light, int overlay, float r, float g, float b, float a) {
        root.render(poses, consumer, light, overlay, r, g, b, a);
    }
}
