package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

/**
 * Notice that an annotation page was deleted, with the page that is current after it.
 */
public class DeleteAnnotationPageNotice {
    private String annotationDocId;
    private String deleteAnnotationPageId;
    private String currentAnnotationPageId;

    public String getAnnotationDocId() {
        return annotationDocId;
    }

    public String getDeleteAnnotationPageId() {
        return deleteAnnotationPageId;
    }

    public String getCurrentAnnotationPageId() {
        return currentAnnotationPageId;
    }
}
