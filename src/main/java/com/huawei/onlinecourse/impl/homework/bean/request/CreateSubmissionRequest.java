/*
 * Sends a homework submission to client.submissionsCreate as form data. It carries the target
 * assignment and task ids, the answer text, a file list, a reply-to id, and action and type
 * labels. Only assignmentId, taskId and content carry the PRIVACY tag.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CreateSubmissionRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.submissionsCreate";

    @JsonFieldMarker
    private String actionType;

    /**
     * Boxed like taskId, so both stay null until set, whereas the primitive replyTo defaults to 0.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private Long assignmentId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String content;

    /**
     * A single string rather than a list, so callers must encode the files as text before calling
     * setFileList. TemplateInfo instead holds a typed FileInfo list.
     */
    @JsonFieldMarker
    private String fileList;

    @JsonFieldMarker
    private long replyTo;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private Long taskId;

    @JsonFieldMarker
    private String type;

    /**
     * Sets the method name and form encoding once; every other value comes from the setters.
     */
    public CreateSubmissionRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getActionType() {
        return actionType;
    }

    public Long getAssignmentId() {
        return assignmentId;
    }

    public String getContent() {
        return content;
    }

    public String getFileList() {
        return fileList;
    }

    public long getReplyTo() {
        return replyTo;
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getType() {
        return type;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAssignmentId(Long assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }

    public void setReplyTo(long replyTo) {
        this.replyTo = replyTo;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
