package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

/**
 * Notice that an annotation model was added to a page.
 */
public class AddAnnotationModelNotice {
    private String docId;
    private String pageId;
    private AnnotationModel annotationModel;

    public String getDocId() {
        return docId;
    }

    public String getPageId() {
        return pageId;
    }

    public AnnotationModel getAnnotationModel() {
        return annotationModel;
    }
}
