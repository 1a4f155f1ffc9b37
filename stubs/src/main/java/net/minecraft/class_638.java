package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for ClientLevel (yarn: ClientWorld): the client's copy of a level of the integrated server,
 * reading the same clock, weather, entities and light; with the sky's colours and brightness.
 */
public class class_638 extends class_1937 {
    private static final class_5294 EFFECTS = new class_5294() {};
    private static final class_243 SKY_BLUE = new class_243(0.47, 0.65, 1.0);

    private final class_3218 server;
    private Set<class_1297> bolts = Set.of();
    private int flashTicks;
    private Map<class_1297, class_243> seen = Map.of();
    private Map<class_1297, class_243> previous = Map.of();

    /** Stand-in glue: the client's view of that server level. */
    public class_638(class_3218 server) {
        super(server.method_27983(), server.method_8597(), server.data, true);
        this.server = server;
    }

    /** Stand-in glue: the server level this one shows. */
    public class_3218 serverLevel() { return server; }

    /**
     * Stand-in glue: the client's tick: a new lightning bolt lights the sky for two ticks, and each
     * entity's position at the last client tick is kept as its previous one.
     */
    public void tick() {
        previous = seen;
        seen = new HashMap<>();
        Set<class_1297> now = new HashSet<>();
        for (class_1297 e : server.entities()) {
            seen.put(e, e.method_19538());
            if (e instanceof class_1538) now.add(e);
        }
        if (flashTicks > 0) flashTicks--;
        if (!bolts.containsAll(now)) flashTicks = 2;
        bolts = now;
    }

    /** Stand-in glue: where the entity stood at the client tick before the last; where it stands if it was not seen then. */
    public class_243 previousPosition(class_1297 entity) { return previous.getOrDefault(entity, entity.method_19538()); }

    /** getSkyDarken: 1 by day, down to 0.2 at night and less in rain. */
    public float method_23783(float partialTick) {
        float day = clamp((float) Math.cos(method_8442(partialTick)) * 2.0F + 0.2F);
        return day * (1.0F - method_8430(partialTick) * 5.0F / 16.0F) * 0.8F + 0.2F;
    }

    public int method_23789() { return flashTicks; }

    public class_5294 method_28103() { return EFFECTS; }

    /** getSkyColor: sky blue by the daylight, greyed by rain, whitened by a lightning flash. */
    public class_243 method_23777(class_243 cameraPos, float partialTick) {
        class_243 sky = SKY_BLUE.method_1021(daylight(partialTick));
        float rain = method_8430(partialTick);
        if (rain > 0) {
            double grey = (sky.field_1352 * 0.3 + sky.field_1351 * 0.59 + sky.field_1350 * 0.11) * 0.6;
            sky = sky.method_1021(1 - rain * 0.75).method_1031(grey * rain * 0.75, grey * rain * 0.75, grey * rain * 0.75);
        }
        if (flashTicks > 0) {
            float f = Math.min(1.0F, flashTicks - partialTick) * 0.45F;
            if (f > 0) sky = sky.method_1021(1 - f).method_1031(0.8 * f, 0.8 * f, f);
        }
        return sky;
    }

    /** getCloudColor: white by day, dark grey at night, greyer in rain. */
    public class_243 method_23785(float partialTick) {
        double white = daylight(partialTick) * 0.9 + 0.1;
        white *= 1 - method_8430(partialTick) * 0.4;
        return new class_243(white, white, white);
    }

    public float method_8430(float partialTick) { return server.method_8430(partialTick); }

    /** Stand-in glue: how bright the stars are, 0 by day to 0.5 at midnight. */
    public float starBrightness(float partialTick) {
        float f = 1.0F - clamp((float) Math.cos(method_8442(partialTick)) * 2.0F + 0.25F);
        return f * f * 0.5F;
    }

    /** Stand-in glue: the share of daylight the sky has, 1 from morning to evening, 0 at night. */
    public float daylight(float partialTick) {
        return clamp((float) Math.cos(method_8442(partialTick)) * 2.0F + 0.5F);
    }

    @Override
    public List<class_1297> entities() { return server.entities(); }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> cls, class_238 box, Predicate<? super T> predicate) {
        return server.method_8390(cls, box, predicate);
    }

    @Override
    public int method_8314(class_1944 layer, class_2338 pos) { return server.method_8314(layer, pos); }

    private static float clamp(float f) { return Math.max(0.0F, Math.min(1.0F, f)); }
}
