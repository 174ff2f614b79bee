// Stand-in for the HMS ML kit's ImageResult: one image of a product matched by the cloud product vision search service.
package com.huawei.hms.mlsdk.productvisionsearch.cloud.bo;

public class ImageResult {
    private String imageId;

    private float possibility;

    private String innerUrl;

    public String getImageId() {
        return imageId;
    }

    public float getPossibility() {
        return possibility;
    }

    public String getInnerUrl() {
        return innerUrl;
    }
}
