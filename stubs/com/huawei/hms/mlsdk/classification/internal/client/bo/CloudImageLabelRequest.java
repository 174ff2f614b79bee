// Stand-in for the HMS ML kit's CloudImageLabelRequest: the body of a cloud image classification request (the Base64 JPEG and the largest number of labels to return).
package com.huawei.hms.mlsdk.classification.internal.client.bo;

public class CloudImageLabelRequest {
    private final String imgBase64;

    private final int topNum;

    public CloudImageLabelRequest(String imgBase64, int topNum) {
        this.imgBase64 = imgBase64;
        this.topNum = topNum;
    }
}
