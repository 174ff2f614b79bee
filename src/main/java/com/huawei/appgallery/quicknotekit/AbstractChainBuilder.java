package com.huawei.appgallery.quicknotekit;

/**
 * A node of a log chain: each node handles a call and passes it on to the next node, if any.
 */
public abstract class AbstractChainBuilder implements ChainBuilder {
    protected ChainBuilder next;

    /**
     * Adds the node at the end of the chain.
     */
    @Override
    public ChainBuilder append(ChainBuilder other) {
        if (next == null) {
            next = other;
        } else {
            next.append(other);
        }
        return this;
    }
}
