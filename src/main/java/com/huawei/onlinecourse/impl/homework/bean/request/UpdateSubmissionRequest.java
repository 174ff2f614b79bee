/*
 * Bundles the values for the submission-update call: which submission, an action type and a type,
 * its text content, a file list and a list of attachments to delete. The constructor fixes the API
 * method and form encoding before any setter runs. content and submissionId carry the PRIVACY
 * security level; the other fields carry only JsonFieldMarker.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class UpdateSubmissionRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.submissionsUpdate";

    /**
     * actionType is a free String, and no values for it are defined here.
     */
    @JsonFieldMarker
    private String actionType;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String content;
    @JsonFieldMarker
    private String delAttachmentList;
    @JsonFieldMarker
    private String fileList;
    /**
     * Primitive long, so an unset submissionId stays 0 instead of null.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long submissionId;
    /**
     * type is a String here, whereas JobsSubmissionsRequest keeps its type as an Integer.
     */
    @JsonFieldMarker
    private String type;

    public UpdateSubmissionRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getActionType() {
        return this.actionType;
    }

    public String getContent() {
        return this.content;
    }

    public String getDelAttachmentList() {
        return this.delAttachmentList;
    }

    public String getFileList() {
        return this.fileList;
    }

    public long getSubmissionId() {
        return this.submissionId;
    }

    public String getType() {
        return this.type;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelAttachmentList(String delAttachmentList) {
        this.delAttachmentList = delAttachmentList;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }

    public void setSubmissionId(long submissionId) {
        this.submissionId = submissionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
