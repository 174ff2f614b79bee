package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

/**
 * Notice that the annotation permission of a document changed.
 */
public class AnnotationDocPropChangeNotice {
    private AnnotatePermission annotatePermission;

    public AnnotatePermission getAnnotatePermission() {
        return annotatePermission;
    }
}
