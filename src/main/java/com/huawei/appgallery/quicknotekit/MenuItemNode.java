/*
 * Menu tree node holding an id, an optional view, a parent link, a child list and a depth.
 * Identity is by id: equals, hashCode and findById all compare ids, so two nodes with the same id
 * are treated as one. Depth is -1 for a node without a parent and becomes the parent's depth plus
 * one once a parent is set.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import java.util.List;

public class MenuItemNode {
    private MenuItemNode parent;
    private List<MenuItemNode> children;
    private View view;

    protected Long id;
    protected int depth;

    MenuItemNode(Long id, View view) {
        this(null, null, id, view);
    }

    MenuItemNode(List<MenuItemNode> children, Long id, View view) {
        this(children, null, id, view);
    }

    /**
     * Depth is fixed here from the parent. Children passed in do not get their parent link set,
     * unlike in setChildren.
     */
    MenuItemNode(List<MenuItemNode> children, MenuItemNode parent, Long id, View view) {
        this.parent = parent;
        this.children = children;
        this.view = view;
        this.id = id;
        this.depth = (this.parent != null) ? this.parent.getDepth() + 1 : -1;
    }

    /**
     * Depth-first search that checks this node before its children, in list order, and returns the
     * first match; a null argument throws NullPointerException.
     */
    public MenuItemNode findById(Long id) {
        if (this.id.compareTo(id) == 0) {
            return this;
        }
        if (!(this.children == null || this.children.isEmpty())) {
            for (MenuItemNode item : this.children) {
                MenuItemNode menuItem = item.findById(id);
                if (menuItem != null) {
                    return menuItem;
                }
            }
        }
        return null;
    }

    public View getView() {
        return this.view;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setChildren(List<MenuItemNode> children) {
        this.children = children;
        // Each child gets this node as parent, which also recomputes its depth; a null list throws
        // here after it has been stored.
        for (MenuItemNode item : children) {
            item.setParent(this);
        }
    }

    /**
     * Starts from the node's parent, so a node is never its own ancestor; the match is by id
     * through equals.
     */
    public boolean isAncestorOf(MenuItemNode node) {
        MenuItemNode temp = node;
        do {
            temp = temp.getParent();
            if (temp == null) {
                return false;
            }
        } while (!temp.equals(this));
        return true;
    }

    public int getDepth() {
        // The stored depth is used unless it is -1 and the node has a parent.
        return (this.depth == -1 && this.parent != null) ? this.parent.getDepth() + 1 : this.depth;
    }

    public void setParent(MenuItemNode parent) {
        // Passing the same parent or null leaves parent and depth unchanged; only this node's
        // depth is updated, and its children keep their stored depth.
        if (this.parent != parent && parent != null) {
            this.parent = parent;
            this.depth = parent.getDepth() + 1;
        }
    }

    public Long getId() {
        return this.id;
    }

    public List<MenuItemNode> getChildren() {
        return this.children;
    }

    public MenuItemNode getParent() {
        return this.parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MenuItemNode.class != o.getClass()) {
            return false;
        }
        // A subclass instance never equals a MenuItemNode, because the class check is exact.
        return this.id.equals(((MenuItemNode) o).id);
    }

    public boolean isLeaf() {
        return this.children == null || this.children.isEmpty();
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "MenuItem{deep=" + this.depth + ", Id=" + this.id + '}';
    }
}
