package com.huawei.appgallery.quicknotekit;

/**
 * A step of a push chain that runs at once on the thread that reaches it. Its return value
 * (0 success, 1 failure) becomes the node's type, which selects the children visited next.
 */
public abstract class PushTask extends Node {
    public abstract int execute(TokenRequest request);

    @Override
    void visit(TokenRequest request) {
        if (request.isProcessed(this)) {
            return;
        }
        type = execute(request);
        process(request);
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
