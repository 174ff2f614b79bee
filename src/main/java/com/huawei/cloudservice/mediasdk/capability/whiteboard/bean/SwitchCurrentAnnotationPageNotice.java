package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

/**
 * Notice that the current annotation page changed.
 */
public class SwitchCurrentAnnotationPageNotice {
    private AnnotationDoc annotationDoc;

    public AnnotationDoc getAnnotationDoc() {
        return annotationDoc;
    }
}
