/*
 * Holds a day's start and end as plain integers, filled by the four-argument constructor or
 * setStart and read back through the getters.
 */
package com.huawei.appgallery.quicknotekit;

public class DayEntry {
    private int end;
    private int start;

    public DayEntry() {
    }

    // Only the first two values are kept.
    public DayEntry(int start, int end, int reservedFirst, int reservedSecond) {
        this.start = start;
        this.end = end;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public void setEnabled(boolean enabled) {
    }

    public void setLabel(String label) {
    }

    public void setStart(int start) {
        this.start = start;
    }
}
