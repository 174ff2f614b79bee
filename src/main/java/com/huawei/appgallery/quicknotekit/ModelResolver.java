package com.huawei.appgallery.quicknotekit;

/**
 * node to node resolver
 *
 */
public interface ModelResolver {
    /**
     * resolve a tree node to another node
     *
     * @param model original tree node
     * @return chained node
     */
    ChainedNode resolve(TreeNode2 model);
}
