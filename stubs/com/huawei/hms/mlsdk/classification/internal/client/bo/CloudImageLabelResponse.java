// Stand-in for the HMS ML kit's CloudImageLabelResponse: the reply of the cloud image classification service (return code and labels).
package com.huawei.hms.mlsdk.classification.internal.client.bo;

import java.util.List;

public class CloudImageLabelResponse {
    private String retCode;

    private List<LabelResult> responses;

    public List<LabelResult> getResponses() {
        return responses;
    }
}
