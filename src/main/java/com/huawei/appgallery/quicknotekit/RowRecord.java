/*
 * Request subclass that exposes a row id and passes three nulls to its parent.
 */
package com.huawei.appgallery.quicknotekit;

public class RowRecord extends ImRequest{

    private long rowId;

    public long getRowId() {
        return rowId;
    }

    protected RowRecord() {
        super(null, null, null);
    }

}
