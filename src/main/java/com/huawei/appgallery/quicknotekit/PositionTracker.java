/*
 * Holds an index that starts at -1 and a count that starts at 0, exposed by getters.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 计数范围
 */
public class PositionTracker {
    /**
     * 计数
     */
    protected int index = -1;

    /**
     * 范围
     */
    protected int count = 0;

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
    }
}
