/*
 * Holds three plain int counters, index, size and total; each is set and read directly with no
 * checks, so negative or inconsistent values pass through unchanged.
 */
package com.huawei.appgallery.drive.docs.model;

public class FileCounters {

    private int index;
    private int size;
    private int total;

    public int getIndex() {
        return index;
    }
    public void setIndex(int index){
        this.index = index;
    }
    public int getSize() {
        return size;
    }
    public void setSize(int size){
        this.size = size;
    }
    public int getTotal() {
        return total;
    }
    public void setTotal(int total){
        this.total = total;
    }
}
