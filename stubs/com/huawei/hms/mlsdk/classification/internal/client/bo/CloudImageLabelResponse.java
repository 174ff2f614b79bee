// Stand-in for the HMS ML kit's CloudImageLabelResponse: the labels of the cloud image classification service's reply.
package com.huawei.hms.mlsdk.classification.internal.client.bo;

import java.util.List;

public class CloudImageLabelResponse {
    private List<LabelResult> responses;

    public List<LabelResult> getResponses() {
        return responses;
    }
}
