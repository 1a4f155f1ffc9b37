package net.minecraft.server.standin.world;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6797;
import net.minecraft.class_6798;
import net.minecraft.class_7923;

/**
 * Stand-in for the game's PlacedFeature: a configured feature and the placement modifiers that
 * pick where it goes ({@code {"feature": id or inline, "placement": [modifiers]}}).
 */
public final class PlacedFeature {
    private final Tree feature;
    private final List<class_6797> placement = new ArrayList<>();

    public PlacedFeature(JsonObject json) {
        feature = Worldgen.value("worldgen/configured_feature", json.get("feature"), Tree::new);
        for (JsonElement element : json.getAsJsonArray("placement")) {
            class_2960 type = new class_2960(element.getAsJsonObject().get("type").getAsString());
            class_6798<?> modifier = class_7923.field_41148.get(type);
            if (modifier == null) throw new IllegalArgumentException("Unknown placement modifier " + type);
            placement.add(modifier.codec().parse(element));
        }
    }

    /** Runs the modifiers in order from origin, then places the feature at each position left. */
    public void place(class_5444 context, class_5819 random, class_2338 origin) {
        Stream<class_2338> at = Stream.of(origin);
        for (class_6797 modifier : placement) at = at.flatMap(pos -> modifier.method_14452(context, random, pos));
        at.forEach(pos -> feature.place(context.level, random, pos));
    }
}
