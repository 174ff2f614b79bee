/*
 * Immutable snapshot of an operation: a state code with an offset, a limit, a total and a label.
 */
package com.huawei.appgallery.drive.docs.model;

public final class OperationState {
    private int state;
    private String label;
    private int offset;
    private int limit;
    private int total;

    /**
     * The argument order differs from the field order: the label comes last.
     */
    public OperationState(int state, int offset, int limit, int total, String label) {
        this.state = state;
        this.offset = offset;
        this.limit = limit;
        this.total = total;
        this.label = label;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotal() {
        return total;
    }

    public String getLabel() {
        return label;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isUploading(){
        return this.state==5;
    }

    public boolean isPaused(){
        return this.state==6;
    }

    public boolean isActive(){
        // True for uploading (5), paused (6) and also finished (4), so a finished operation counts
        // as active.
        return this.state==5 ||
                this.state==4 ||
                        this.state==6;
    }

    public boolean isFinished(){
        return this.state==4;
    }
}
