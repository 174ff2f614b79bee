/*
 * Read-only holder pairing a class type and detected box with the product results; the class
 * declares no way to set these fields.
 */
package com.huawei.hms.mlsdk.productvisionsearch.cloud.bo;

import java.util.List;

public class SnapShopResult {

    private String classType;

    private BoxResult boxResult;

    private List<ProductResult> productResults;

    public BoxResult getBoxResult() {
        return boxResult;
    }

    public String getClassType() {
        return classType;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<ProductResult> getProductResults() {
        return productResults;
    }
}
