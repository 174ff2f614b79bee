package com.huawei.appgallery.quicknotekit;

public class SessionFactory implements ModelResolver {
    @Override
    public ChainedNode resolve(TreeNode2 errorNode) {
        // Each call wraps the given node in a new DefaultChainedNode. Nothing is cached.
        return new DefaultChainedNode(errorNode);
    }
}
