package com.huawei.appgallery.quicknotekit;

public class SessionFactory implements ModelResolver {
    @Override
    public ChainedNode resolve(TreeNode2 errorNode) {
        // Each call wraps the given node in a new ForwardingStore. Nothing is cached.
        return new ForwardingStore(errorNode);
    }
}
