/*
 * The base of a graph of rule nodes walked by a TokenRequest. Each node keeps its children
 * together with an op code. process marks the node visited, pushes it, and then visits each child
 * whose op equals the node's type or is 2. Adding a CompositeRule child also links that child back
 * to its parent.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public abstract class  Node {
    /**
     * Stays -1 until a subclass sets it. A node of type -1 visits only children added with op -1
     * or op 2.
     */
    protected int type = -1;
    protected final List<Child> children = new ArrayList<>();

    public void addChild(int op, Node child) {
        this.children.add(new Child(op, child));
        // A CompositeRule child is also told about this node, so the link exists on both sides.
        if (child instanceof CompositeRule) {
            ((CompositeRule) child).addChild(this);
        }
    }

    public int getType() {
        return type;
    }

    protected void process(TokenRequest tokenRequest) {
        tokenRequest.markVisited(this);
        tokenRequest.pushNode(this);
        // A finished request or a node with no children sets the request's result to false and
        // returns without visiting anything.
        if (tokenRequest.isFinished() || children.isEmpty()) {
            tokenRequest.setResult(false);
            return;
        }
        // op 2 matches every node type
        for (Child child : children) {
            // Children are visited in the order they were added. For example, a node of type 1
            // visits children added with op 1 or op 2 and skips those added with op 0.
            if (this.type == child.op || child.op == 2) {
                child.child.visit(tokenRequest);
            }
        }
    }

    abstract void visit(TokenRequest tokenRequest);

    public abstract boolean isReady();

    private static class Child {
        private final int op;
        private final Node child;
        private Child(int op, Node child) {
            this.op = op;
            this.child = child;
        }
    }
}
