/*
 * Runs nodes in dependency order. Nodes are registered with addNode, and edges are linked on both
 * ends. start moves the nodes to waiting and runs each one whose incoming edges allow it. A
 * running node calls its onReady hook, then marks its plain and conditional outgoing edges
 * satisfied, which can ready later nodes in the same sweep. Triggered edges stay unsatisfied until
 * notifyCompleted is called with that same Trigger object, and only nodes that have already run
 * can pass it on.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.Iterator;

public final class DependencyScheduler {
    /**
     * start copies these into waiting but never clears this list.
     */
    final ArrayList<Node> pending = new ArrayList<>();
    /**
     * Nodes that have run, in run order; notifyCompleted only looks at these.
     */
    final ArrayList<Node> ready = new ArrayList<>();
    final ArrayList<Node> waiting = new ArrayList<>();

    /**
     * A link whose trigger and condition are never both set; with neither, it is satisfied when
     * its source runs.
     */
    static class Edge {
        final Condition condition;
        final Node from;
        /**
         * Holds 1 once satisfied and 0 before; nothing in this class resets it.
         */
        int satisfied = 0;
        final Node to;
        final Trigger trigger;

        Edge(Node from, Node to) {
            this.from = from;
            this.to = to;
            this.trigger = null;
            this.condition = null;
        }

        /**
         * A null condition throws IllegalArgumentException, as does a null trigger in the next
         * constructor.
         */
        Edge(Node from, Node to, Condition condition) {
            if (condition != null) {
                this.from = from;
                this.to = to;
                this.trigger = null;
                this.condition = condition;
                return;
            }
            throw new IllegalArgumentException();
        }

        Edge(Node from, Node to, Trigger trigger) {
            if (trigger != null) {
                this.from = from;
                this.to = to;
                this.trigger = trigger;
                this.condition = null;
                return;
            }
            throw new IllegalArgumentException();
        }

        @Override
        public String toString() {
            String label;
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append(this.from.name);
            sb.append(" -> ");
            sb.append(this.to.name);
            sb.append(" <");
            Trigger trigger = this.trigger;
            if (trigger != null) {
                label = trigger.name;
            } else {
                Condition condition = this.condition;
                label = condition != null ? condition.name : "auto";
            }
            sb.append(label);
            sb.append(">]");
            return sb.toString();
        }
    }

    public static class Node {
        /**
         * Counts outgoing edges this node has satisfied; notifyCompleted skips a non-repeatable
         * node once this count is positive.
         */
        int satisfiedCount = 0;
        /**
         * 0 until the node runs, then 1; tryRun never runs a node twice.
         */
        int state = 0;
        final String name;
        /**
         * Created on first add; null means no incoming edges, so the node is ready at once.
         */
        ArrayList<Edge> incoming;
        /**
         * When false, a run or a trigger satisfies at most one outgoing edge.
         */
        final boolean repeatable;
        final boolean requireAll;
        ArrayList<Edge> outgoing;

        public Node(String name) {
            this(name, false, true);
        }

        public Node(String name, boolean repeatable, boolean requireAll) {
            this.name = name;
            this.repeatable = repeatable;
            this.requireAll = requireAll;
        }

        void addIncoming(Edge edge) {
            if (this.incoming == null) {
                this.incoming = new ArrayList<>();
            }
            this.incoming.add(edge);
        }

        // With requireAll every incoming edge must be satisfied, otherwise any one suffices.
        final boolean isReady() {
            // Stops at the first edge that decides the answer. Example: edges [1, 0] give false
            // with requireAll and true without.
            ArrayList<Edge> edges = this.incoming;
            if (edges == null) {
                return true;
            }
            boolean all = this.requireAll;
            Iterator<Edge> it = edges.iterator();
            if (all) {
                do {
                    if (!it.hasNext()) {
                        return true;
                    }
                } while (it.next().satisfied == 1);
                return false;
            }
            do {
                if (!it.hasNext()) {
                    return false;
                }
            } while (it.next().satisfied != 1);
            return true;
        }

        /**
         * Base hook does nothing; it runs once, before outgoing edges are marked.
         */
        public void onReady() {
        }

        void addOutgoing(Edge edge) {
            if (this.outgoing == null) {
                this.outgoing = new ArrayList<>();
            }
            this.outgoing.add(edge);
        }

        final boolean tryRun() {
            // State becomes 1 before onReady, and dependents are marked only after the hook
            // returns.
            if (this.state == 1 || !isReady()) {
                return false;
            }
            this.state = 1;
            onReady();
            notifyDependents();
            return true;
        }

        final void notifyDependents() {
            ArrayList<Edge> edges = this.outgoing;
            if (edges != null) {
                Iterator<Edge> it = edges.iterator();
                while (it.hasNext()) {
                    Edge next = it.next();
                    // Triggered edges are skipped; only notifyCompleted marks them.
                    if (next.trigger == null) {
                        Condition condition = next.condition;
                        if (condition == null || condition.check()) {
                            this.satisfiedCount++;
                            next.satisfied = 1;
                            if (!this.repeatable) {
                                return;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append(this.name);
            sb.append(" ");
            sb.append(this.state);
            sb.append("]");
            return sb.toString();
        }
    }

    public static class Trigger {
        final String name;

        public Trigger(String name) {
            this.name = name;
        }
    }

    public static class Condition {
        final String name;

        public Condition(String name) {
            this.name = name;
        }

        public boolean check() {
            throw null;
        }
    }

    /**
     * Sweeps waiting backwards so removing index i doesn't shift unvisited entries, and repeats
     * until a sweep runs nothing. Example: waiting [A, B] with A -> B: sweep one skips B and runs
     * A, sweep two runs B, and sweep three ends the loop.
     */
    void moveReadyNodes() {
        boolean changed;
        do {
            changed = false;
            for (int i = this.waiting.size() - 1; i >= 0; i--) {
                Node node = this.waiting.get(i);
                if (node.tryRun()) {
                    this.waiting.remove(i);
                    this.ready.add(node);
                    changed = true;
                }
            }
        } while (changed);
    }

    public void notifyCompleted(Trigger trigger) {
        for (int i = 0; i < this.ready.size(); i++) {
            Node node = this.ready.get(i);
            // A non-repeatable node with any satisfied edge is skipped; otherwise it marks only
            // its first unsatisfied edge whose trigger is the same object.
            if (node.outgoing != null && (node.repeatable || node.satisfiedCount <= 0)) {
                Iterator<Edge> it = node.outgoing.iterator();
                while (it.hasNext()) {
                    Edge next = it.next();
                    if (next.satisfied != 1 && next.trigger == trigger) {
                        next.satisfied = 1;
                        node.satisfiedCount++;
                        if (!node.repeatable) {
                            break;
                        }
                    }
                }
            }
        }
        moveReadyNodes();
    }

    /**
     * contains uses identity here, since Node does not override equals.
     */
    public void addNode(Node node) {
        if (!this.pending.contains(node)) {
            this.pending.add(node);
        }
    }

    /**
     * An edge may join nodes never passed to addNode, but start only runs nodes in pending.
     */
    public void addDependency(Node from, Node to) {
        Edge edge = new Edge(from, to);
        to.addIncoming(edge);
        from.addOutgoing(edge);
    }

    public void addConditionalDependency(Node from, Node to, Condition condition) {
        Edge edge = new Edge(from, to, condition);
        to.addIncoming(edge);
        from.addOutgoing(edge);
    }

    public void addTriggeredDependency(Node from, Node to, Trigger trigger) {
        Edge edge = new Edge(from, to, trigger);
        to.addIncoming(edge);
        from.addOutgoing(edge);
    }

    /**
     * Each call appends all of pending to waiting again.
     */
    public void start() {
        this.waiting.addAll(this.pending);
        moveReadyNodes();
    }
}
