package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

/**
 * The annotate permission of a document, as the server returns it.
 */
public class AnnotatePermission {
    private AnnotatePermissionSettings permissionSettings;

    public AnnotatePermissionSettings getPermissionSettings() {
        return permissionSettings;
    }
}
