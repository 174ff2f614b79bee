package com.huawei.appgallery.quicknotekit;

/**
 * This interface allows to specify a ChainedNode.
 */
public interface ChainedNode extends TreeNode2 {
    /**
     * Sets the next chained node.
     *
     * @param next The next {@link TreeNode2}.
     */
    void setNext(TreeNode2 next);
}
