package net.minecraft.client.standin;

import net.minecraft.class_4587;
import net.minecraft.class_4588;

/** Stand-in glue: an entity model that draws itself through a pose into a vertex consumer (vanilla's EntityModel). */
public interface Model {
    void render(class_4587 poses, class_4588 consumer, int light, int overlay, float r, float g, float b, float a);
}
