// Stand-in for the HMS ML kit's RemoteOcrTextResponse: the reply of the cloud text OCR service (its return code and texts).
package com.huawei.hms.mlsdk.text.internal.client.bo;

import java.util.List;

public class RemoteOcrTextResponse {
    private String retCode;

    private List<RemoteText> responses;

    public String getRetCode() {
        return retCode;
    }

    public List<RemoteText> getResponses() {
        return responses;
    }
}
