package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for ServerBossEvent (yarn: ServerBossBar): each change is shown to the players who see the bar. */
public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 overlay) {
        super(name, color, overlay);
    }

    @Override
    public void method_5408(float progress) {
        if (progress == this.progress) return;
        super.method_5408(progress);
        show("progress " + label() + " " + String.format("%.2f", progress));
    }

    @Override
    public void method_5413(class_2561 name) {
        super.method_5413(name);
        show("name " + label());
    }

    @Override
    public void method_5416(class_1259.class_1260 color) {
        if (color == this.color) return;
        super.method_5416(color);
        show("color " + label() + " " + color);
    }

    public void method_14088(class_3222 player) {
        if (players.add(player)) {
            player.receive("bossbar add " + label() + " " + String.format("%.2f", progress) + " " + color + " " + overlay);
        }
    }

    public void method_14094() {
        show("remove " + label());
        players.clear();
    }

    private String label() {
        return "\"" + name + "\"";
    }

    /** Prints to every client once, though a respawned player's old and new objects share one connection. */
    private void show(String change) {
        players.stream().map(p -> p.field_13987).distinct()
                .forEach(connection -> connection.method_32311().receive("bossbar " + change));
    }
}
