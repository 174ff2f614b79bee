/*
 * Request body for creating an interactive annotation document with a type, permission settings
 * and extensions. AnnotationRequests.createAnnotationDoc fills all three, building the permission
 * settings from a single allCanAnnotate value.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseReq;

import java.util.Map;

/** 创建互动文档 */
public class CreateAnnotationDocReq extends BaseReq {

    /** 互动文档类型 */
    private int annotationDocType;

    /** 标注权限参数 */
    private AnnotatePermissionSettings permissionSettings;

    /** 额外信息*/
    private Map<String, String> extensions;

    public int getAnnotationDocType() {
        return annotationDocType;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public AnnotatePermissionSettings getPermissionSettings() {
        return permissionSettings;
    }

    /**
     * The caller's docType is copied unchanged; if never set, the type is 0.
     */
    public void setAnnotationDocType(int annotationDocType) {
        this.annotationDocType = annotationDocType;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public void setPermissionSettings(AnnotatePermissionSettings permissionSettings) {
        this.permissionSettings = permissionSettings;
    }
}
