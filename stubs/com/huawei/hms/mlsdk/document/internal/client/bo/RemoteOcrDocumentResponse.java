// Stand-in for the HMS ML kit's RemoteOcrDocumentResponse: the reply of the cloud document OCR service (its return code and documents).
package com.huawei.hms.mlsdk.document.internal.client.bo;

import java.util.List;

public class RemoteOcrDocumentResponse {
    private String retCode;

    private List<Document> docs;

    public String getRetCode() {
        return retCode;
    }

    public List<Document> getDocs() {
        return docs;
    }
}
