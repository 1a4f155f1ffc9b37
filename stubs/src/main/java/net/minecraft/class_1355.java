package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for GoalSelector (yarn: GoalSelector): runs goals by priority, each control held by one goal at a time. */
public class class_1355 {
    private final Set<Entry> goals = new LinkedHashSet<>();
    private final Map<class_1352.class_4134, Entry> locks = new EnumMap<>(class_1352.class_4134.class);

    public class_1355() {}

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
    }

    public Set<?> method_35115() {
        return goals;
    }

    /**
     * Stand-in glue: one tick. A full tick stops the goals that may not continue, then starts each goal that may
     * start and whose controls are free or held by a less important goal (which is stopped); then the running
     * goals tick (on other ticks only those that ask to tick every tick).
     */
    void tick(boolean full) {
        if (full) {
            for (Entry e : goals) {
                if (e.running && !e.goal.method_6266()) e.stop();
            }
            locks.values().removeIf(e -> !e.running);
            for (Entry e : goals) {
                if (e.running || !controlsFree(e) || !e.goal.method_6264()) continue;
                for (class_1352.class_4134 flag : e.goal.flags()) {
                    Entry held = locks.put(flag, e);
                    if (held != null) held.stop();
                }
                e.running = true;
                e.goal.method_6269();
            }
        }
        for (Entry e : goals) {
            if (e.running && (full || e.goal.method_38846())) e.goal.method_6268();
        }
    }

    private boolean controlsFree(Entry e) {
        for (class_1352.class_4134 flag : e.goal.flags()) {
            Entry held = locks.get(flag);
            if (held != null && held.priority <= e.priority) return false;
        }
        return true;
    }

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void stop() {
            if (!running) return;
            running = false;
            goal.method_6270();
        }
    }
}
