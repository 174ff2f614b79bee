/*
 * Holds a mutable paging position: a count that starts at 1 and an offset that starts at 0.
 */
package com.huawei.appgallery.quicknotekit;

public class PageState2 {
    private int count = 1;
    private int offset = 0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
