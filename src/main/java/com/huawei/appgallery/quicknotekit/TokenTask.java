package com.huawei.appgallery.quicknotekit;

/**
 * A step of a push chain whose outcome arrives later through a Task. When the task completes, its
 * result (0 success, 1 failure; a failed task counts as 1) becomes the node's type and the chain
 * goes on from there.
 */
public abstract class TokenTask extends Node {
    protected volatile boolean canceled;

    public abstract Task<Integer> execute(TokenRequest request);

    public boolean cancel() {
        canceled = true;
        return true;
    }

    @Override
    void visit(TokenRequest request) {
        if (request.isProcessed(this)) {
            return;
        }
        execute(request).addOnCompleteListener(task -> {
            Integer result = task.isSuccessful() ? task.getResult() : null;
            type = result == null ? 1 : result;
            process(request);
        });
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
