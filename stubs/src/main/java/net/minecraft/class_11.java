package net.minecraft;

import java.util.List;

/** Stand-in for Path (yarn: Path): block positions from the start, the target, and whether the path gets there. */
public class class_11 {
    private final List<class_2338> nodes;
    private final class_2338 target;
    private final boolean reached;
    private int next;

    /** Stand-in glue: a path through nodes toward target. */
    public class_11(List<class_2338> nodes, class_2338 target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
        this.reached = reached;
    }

    public int method_38() { return nodes.size(); }
    public class_2338 method_48() { return target; }
    public boolean method_21655() { return reached; }

    /** Stand-in glue: every node has been passed. */
    public boolean isDone() { return next >= nodes.size(); }

    /** Stand-in glue: the node to walk to next. */
    public class_2338 nextNode() { return nodes.get(next); }

    /** Stand-in glue: the next node has been reached. */
    public void advance() { next++; }
}
