// Stand-in for the HMS ML kit's LabelResult: one label of the cloud image classification service's reply (its description and score).
package com.huawei.hms.mlsdk.classification.internal.client.bo;

public class LabelResult {
    private String description;

    private float score;

    public String getDescription() {
        return description;
    }

    public float getScore() {
        return score;
    }
}
