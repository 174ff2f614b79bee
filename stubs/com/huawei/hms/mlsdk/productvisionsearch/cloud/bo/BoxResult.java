// Stand-in for the HMS ML kit's BoxResult: the border of a product found by the cloud product vision search service.
package com.huawei.hms.mlsdk.productvisionsearch.cloud.bo;

public class BoxResult {
    private int left;

    private int top;

    private int right;

    private int bottom;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
