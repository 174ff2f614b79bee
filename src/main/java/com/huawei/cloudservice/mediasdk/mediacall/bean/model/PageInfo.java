/*
 * Carries three paging counters as plain mutable ints, each 0 until set; no method checks that
 * queryIndex and querySize fit within totalSize or that any of them is non-negative.
 */
package com.huawei.cloudservice.mediasdk.mediacall.bean.model;

/**
 * Page Information
 *
 */
public class PageInfo {
    private int queryIndex;

    private int querySize;

    private int totalSize;

    public int getQueryIndex() {
        return queryIndex;
    }

    public int getQuerySize() {
        return querySize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setQueryIndex(int queryIndex) {
        this.queryIndex = queryIndex;
    }

    public void setQuerySize(int querySize) {
        this.querySize = querySize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
