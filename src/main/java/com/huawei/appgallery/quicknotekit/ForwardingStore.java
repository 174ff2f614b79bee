/*
 * Forwards get, set, find and findAll to a swappable TreeNode2 delegate and gives empty answers
 * while that delegate is null. getId and search go through HashLookupUtil with this node as the
 * argument.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Collection;

public class ForwardingStore implements ChainedNode {
    private TreeNode2 delegate;

    public ForwardingStore(TreeNode2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getId() {
        return HashLookupUtil.hashOf(this);
    }

    @Override
    public void setNext(TreeNode2 next) {
        // Replaces the delegate rather than chaining after it, and passing null makes later calls
        // return the empty answers.
        this.delegate = next;
    }

    @Override
    public Object get(String key) {
        TreeNode2 next = this.delegate;
        if (next == null) {
            return null;
        }
        return next.get(key);
    }

    @Override
    public void set(String key, Object value) {
        TreeNode2 next = this.delegate;
        if (next != null) {
            next.set(key, value);
        }
    }

    @Override
    public Object[] findAll(String[] key) {
        TreeNode2 next = this.delegate;
        // Returns an empty array, not null, when no delegate is set.
        return next == null ? new Object[0] : next.findAll(key);
    }

    @Override
    public Object find(String key) {
        TreeNode2 next = this.delegate;
        if (next == null) {
            return null;
        }
        return next.find(key);
    }

    @Override
    public Object search(String key, Collection<String> excludes, Collection<String> includes) {
        return HashLookupUtil.lookup(this, key, excludes, includes);
    }
}
