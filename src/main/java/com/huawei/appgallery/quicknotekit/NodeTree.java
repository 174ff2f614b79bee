/*
 * Builds a menu tree under a fixed root of depth 0; nodes attach either directly to the root or
 * under a node found by id.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;

public class NodeTree {
    private MenuItemNode root;

    public NodeTree() {
        initRoot();
    }

    private void initRoot() {
        this.root = new MenuItemNode(null, null, Long.valueOf(75216602881L), null);
        this.root.setDepth(0);
    }

    public MenuItemNode getRoot() {
        return this.root;
    }

    /**
     * The child list is created on first use; adding the same node twice lists it twice.
     */
    public void addChild(MenuItemNode node) {
        if (this.root.getChildren() == null) {
            this.root.setChildren(new ArrayList<>());
        }
        node.setParent(this.root);
        this.root.getChildren().add(node);
    }

    /**
     * Returns false for a null id, or when findById finds no match under the root, and then leaves
     * the node unattached.
     */
    public boolean addChildTo(Long id, MenuItemNode node) {
        if(id == null) {
            return false;
        } else {
            MenuItemNode parent = this.root.findById(id);
            if(parent != null) {
                if(parent.getChildren() == null) {
                    parent.setChildren(new ArrayList<>());
                }
                node.setParent(parent);
                parent.getChildren().add(node);
                return true;
            } else {
                return false;
            }
        }
    }
}
