// Stand-in for the HMS ML kit's ProductResult: one product matched by the cloud product vision search service.
package com.huawei.hms.mlsdk.productvisionsearch.cloud.bo;

import java.util.List;

public class ProductResult {
    private String productId;

    private String productUrl;

    private String customContent;

    private List<ImageResult> imageList;

    public String getProductId() {
        return productId;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getCustomContent() {
        return customContent;
    }

    public List<ImageResult> getImageList() {
        return imageList;
    }
}
