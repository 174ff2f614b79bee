/*
 * Request body that changes who may annotate a document: a permission mode, plus the user ids that
 * mode 2 allows. It has setters only, so nothing reads these values back through this class.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseReq;

import java.util.List;
import java.util.Map;

/** 变更标注属性 */
public class AnnotationDocPropChangeReq extends BaseReq {

    private String docId;

    /** 0-仅管理员标注 1-所有人标注 2-指定用户标注 */
    private int allCanAnnotate;

    /**
     * Used together with allCanAnnotate 2; AnnotationRequests.setAnnotateUsers fills both.
     */
    private List<String> annotateUserIds;

    /**
     * Not set by AnnotationRequests.setAnnotateUsers, so requests from there carry null.
     */
    private Map<String, String> extensions;

    public void setAllCanAnnotate(int allCanAnnotate) {
        this.allCanAnnotate = allCanAnnotate;
    }

    public void setAnnotateUserIds(List<String> annotateUserIds) {
        this.annotateUserIds = annotateUserIds;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }
}
