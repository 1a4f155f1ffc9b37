package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/** Stand-in for PathFinder (yarn: PathNodeNavigator): A* over the block grid, asking the node evaluator about every node. */
public class class_13 {
    private static final int MAX_FALL = 3;
    private static final int[][] SIDES = {{0, 1}, {-1, 0}, {0, -1}, {1, 0}};

    private final class_8 evaluator;
    private final int maxVisited;

    public class_13(class_8 evaluator, int maxVisited) {
        this.evaluator = evaluator;
        this.maxVisited = maxVisited;
    }

    /**
     * Stand-in glue: a path for the mob from start toward target. It reaches the target when a node comes within
     * accuracy of it (manhattan distance); otherwise it ends at the node found closest to it. At most maxVisited
     * nodes are expanded, none farther than range from the start.
     */
    public class_11 findPath(class_1308 mob, class_2338 start, class_2338 target, float range, int accuracy) {
        return new Search(mob, target).run(start, range, accuracy);
    }

    private static final class Node {
        final int x, y, z;
        final float malus;
        final double h;
        Node parent;
        double g, f;
        boolean closed;

        Node(int x, int y, int z, float malus, class_2338 target) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.malus = malus;
            this.h = distance(x, y, z, target.method_10263(), target.method_10264(), target.method_10260());
        }

        double distanceTo(Node o) { return distance(x, y, z, o.x, o.y, o.z); }

        static double distance(int x, int y, int z, int ox, int oy, int oz) {
            double dx = x - ox, dy = y - oy, dz = z - oz;
            return Math.sqrt(dx * dx + dy * dy + dz * dz);
        }
    }

    /** One search: its nodes, and the node types asked so far. */
    private final class Search {
        private final class_1308 mob;
        private final class_1937 level;
        private final class_2338 target;
        private final Map<Long, class_7> types = new HashMap<>();
        private final Map<Long, Node> nodes = new HashMap<>();

        Search(class_1308 mob, class_2338 target) {
            this.mob = mob;
            this.level = mob.method_37908();
            this.target = target;
        }

        class_11 run(class_2338 start, float range, int accuracy) {
            Node first = node(start.method_10263(), start.method_10264(), start.method_10260(), 0.0f);
            first.f = first.h;
            PriorityQueue<Node> open = new PriorityQueue<>(Comparator.comparingDouble(n -> n.f));
            open.add(first);
            Node closest = first, end = null;
            int visited = 0;
            while (!open.isEmpty() && visited++ < maxVisited) {
                Node n = open.poll();
                if (n.closed) continue;
                n.closed = true;
                if (Math.abs(n.x - target.method_10263()) + Math.abs(n.y - target.method_10264())
                        + Math.abs(n.z - target.method_10260()) <= accuracy) {
                    end = n;
                    break;
                }
                if (n.distanceTo(first) >= range) continue;
                for (Node m : neighbours(n)) {
                    double g = n.g + n.distanceTo(m) + m.malus;
                    if (m.closed || m != first && m.parent != null && g >= m.g) continue;
                    m.parent = n;
                    m.g = g;
                    m.f = g + m.h;
                    open.add(m);
                    if (m.h < closest.h) closest = m;
                }
            }
            List<class_2338> path = new ArrayList<>();
            for (Node n = end != null ? end : closest; n != null; n = n.parent) path.add(new class_2338(n.x, n.y, n.z));
            Collections.reverse(path);
            return new class_11(path, target, end != null);
        }

        /** The four sides (stepping up or dropping down as the ground does), and the corners between two open sides. */
        private List<Node> neighbours(Node n) {
            List<Node> out = new ArrayList<>();
            int jump = mob.pathfindingMalus(type(n.x, n.y + 1, n.z)) >= 0 ? Math.max(1, class_3532.method_15375(mob.method_49476())) : 0;
            Node[] sides = new Node[4];
            for (int i = 0; i < 4; i++) {
                sides[i] = accept(n.x + SIDES[i][0], n.y, n.z + SIDES[i][1], jump);
                if (sides[i] != null) out.add(sides[i]);
            }
            for (int i = 0; i < 4; i++) {
                Node a = sides[i], b = sides[(i + 1) % 4];
                if (a == null || b == null || a.y != n.y || b.y != n.y) continue;
                Node corner = accept(n.x + SIDES[i][0] + SIDES[(i + 1) % 4][0], n.y, n.z + SIDES[i][1] + SIDES[(i + 1) % 4][1], 0);
                if (corner != null && corner.y == n.y) out.add(corner);
            }
            return out;
        }

        /** Where the mob ends up stepping to x, z at height y: there, higher by up to jump blocks, or lower by a fall. */
        private Node accept(int x, int y, int z, int jump) {
            class_7 type = type(x, y, z);
            if (type == class_7.OPEN) {
                for (int drop = 1; drop <= MAX_FALL && y - drop >= level.method_31607(); drop++) {
                    class_7 below = type(x, y - drop, z);
                    if (below == class_7.OPEN) continue;
                    float malus = mob.pathfindingMalus(below);
                    return malus < 0 ? null : node(x, y - drop, z, malus);
                }
                return null;
            }
            float malus = mob.pathfindingMalus(type);
            if (malus >= 0) return node(x, y, z, malus);
            return jump > 0 ? accept(x, y + 1, z, jump - 1) : null;
        }

        private class_7 type(int x, int y, int z) {
            return types.computeIfAbsent(class_2338.method_10064(x, y, z), k -> evaluator.method_25(level, x, y, z, mob));
        }

        private Node node(int x, int y, int z, float malus) {
            return nodes.computeIfAbsent(class_2338.method_10064(x, y, z), k -> new Node(x, y, z, malus, target));
        }
    }
}
