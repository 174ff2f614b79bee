/*
 * Mutable holder for a count and an index, both starting at zero, with getters and setters. The
 * on-prefixed methods have empty bodies, so calling them does nothing unless a subclass overrides
 * them.
 */
package com.huawei.hms.imsnssdk.api.message.base;

public class MessageCounter {

    private int count;

    private int index;

    public int getIndex() {
        return index;
    }

    public void onCode(int onCode) {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void onText(String onText) {
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void onFlag(boolean onFlag) {
    }

    public void onTag(String onTag) {
    }

    public void onLevel(int onLevel) {
    }

    public void onMode(int onMode) {
    }
}
