/*
 * Read-only contract for a tree node: ids, parent link, name, depth and children.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public interface TreeNode {
    String getId();

    String getParentId();

    List<? extends TreeNode> getChildren();

    String getName();

    int getDepth();
}
