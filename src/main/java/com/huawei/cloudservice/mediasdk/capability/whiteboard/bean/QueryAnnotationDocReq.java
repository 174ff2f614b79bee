package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

/**
 * Asks for an annotation document by its id.
 */
public class QueryAnnotationDocReq {
    private String docId;

    public void setDocId(String docId) {
        this.docId = docId;
    }
}
