package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

/**
 * Ends annotating over the shared screen for the given annotation document.
 */
public class EndScreenShareAnnotationReq {
    private String docId;

    public void setDocId(String docId) {
        this.docId = docId;
    }
}
