package net.minecraft.client.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_7184;

/**
 * Stand-in glue: what one frame drew, line by line in the order the game draws (light texture, fog,
 * sky, entities, clouds, weather, post chain, HUD); the client's {@code frame} verb prints it.
 */
public final class Frame {
    /** The frame being drawn, or null between frames. */
    private static Frame drawing;

    private final List<String> lines = new ArrayList<>();
    private final Map<Integer, List<class_7184>> animations = new HashMap<>();
    private int entity = -1;

    private Frame() {}

    /** Starts recording a frame under that heading. */
    public static Frame begin(String heading) {
        drawing = new Frame();
        drawing.lines.add(heading);
        return drawing;
    }

    /** Stops recording. */
    public static void end() {
        drawing = null;
    }

    /** A line of what the frame being drawn shows. */
    public static void add(String line) {
        if (drawing != null) drawing.lines.add(line);
    }

    /** The entity whose renderer runs from now on. */
    public static void drawingEntity(int id) {
        if (drawing != null) drawing.entity = id;
    }

    /** An animation the renderer of the current entity sampled. */
    public static void sampled(class_7184 animation) {
        if (drawing == null || drawing.entity < 0) return;
        List<class_7184> list = drawing.animations.computeIfAbsent(drawing.entity, id -> new ArrayList<>());
        if (list.stream().noneMatch(a -> a == animation)) list.add(animation);
    }

    /** The line for the entity just drawn, with the animations its renderer sampled. */
    public static void entityDrawn(String line) {
        if (drawing == null) return;
        List<class_7184> sampled = drawing.animations.get(drawing.entity);
        add(sampled == null ? line : line + "; animations " + sampled);
        drawing.entity = -1;
    }

    /** The animations (by identity) the renderer of that entity sampled in this frame. */
    public List<class_7184> animations(int entityId) {
        return animations.getOrDefault(entityId, List.of());
    }

    public String print() {
        return String.join("\n", lines);
    }
}
