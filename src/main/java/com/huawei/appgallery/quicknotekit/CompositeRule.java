/*
 * A tree node that holds child nodes and processes itself against a TokenRequest. This happens
 * once the current token's type satisfies matchesLevel, or once every child has already been
 * processed.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

/**
 * 容器节点，用来处理所有的子节点
 */
public abstract class CompositeRule extends Node {
    protected final List<Node> children2 = new ArrayList<>();

    private boolean allChildrenPass(TokenRequest tokenRequest) {
        for (Node node : children2) {
            if (!tokenRequest.isProcessed(node)) {
                return false;
            }
        }
        return true;
    }

    void addChild(Node node) {
        children2.add(node);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    protected abstract boolean matchesLevel(int i);

    @Override
    public void visit(TokenRequest tokenRequest) {
        if (tokenRequest.isProcessed(this)) {
            // processed
            return;
        }

        // not ready, await
        tokenRequest.markPending(this);

        // The node is marked pending before the check. If neither condition holds it stays
        // pending, and process does not run. On a match, the current token's type is stored in
        // type before process runs.
        if (matchesLevel(tokenRequest.getCurrentToken().getType()) || allChildrenPass(tokenRequest)) {
            type = tokenRequest.getCurrentToken().getType();
            process(tokenRequest);
        }
    }
}
