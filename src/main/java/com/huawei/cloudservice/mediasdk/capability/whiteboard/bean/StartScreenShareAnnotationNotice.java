package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

/**
 * Notice that annotation on a shared screen started.
 */
public class StartScreenShareAnnotationNotice {
    private AnnotationDoc annotationDoc;

    public AnnotationDoc getAnnotationDoc() {
        return annotationDoc;
    }
}
