/*
 * Gathers the values the instance-creation call needs to issue an assignment: target classes,
 * course and section, deadline, attachments to delete, and the source template with its info. The
 * constructor fixes the API method and form encoding, and the caller fills the fields through
 * setters. Only templateId carries the PRIVACY security level; the other fields carry just
 * JsonFieldMarker.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class IssueAssignmentsRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.instanceCreate";

    /**
     * classList, deadline, delAttachmentList and templateInfo are all plain Strings, so any
     * structure inside them has to come from whoever sets them.
     */
    @JsonFieldMarker
    private String classList;
    /**
     * courseId and sectionId are boxed Longs and stay null unless set, unlike the primitive ids in
     * most other requests of this package.
     */
    @JsonFieldMarker
    private Long courseId;
    @JsonFieldMarker
    private String deadline;
    @JsonFieldMarker
    private String delAttachmentList;
    @JsonFieldMarker
    private Long sectionId;
    /**
     * Defaults to false when setSyncToTemplate is never called.
     */
    @JsonFieldMarker
    private boolean syncToTemplate;
    /**
     * Boxed, so an unset templateId is null rather than 0.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private Long templateId;
    @JsonFieldMarker
    private String templateInfo;

    public IssueAssignmentsRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getClassList() {
        return this.classList;
    }

    public Long getCourseId() {
        return this.courseId;
    }

    public String getDeadline() {
        return this.deadline;
    }

    public String getDelAttachmentList() {
        return this.delAttachmentList;
    }

    public Long getSectionId() {
        return this.sectionId;
    }

    public Long getTemplateId() {
        return this.templateId;
    }

    public String getTemplateInfo() {
        return this.templateInfo;
    }

    public boolean isSyncToTemplate() {
        return this.syncToTemplate;
    }

    public void setClassList(String classList) {
        this.classList = classList;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDelAttachmentList(String delAttachmentList) {
        this.delAttachmentList = delAttachmentList;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public void setSyncToTemplate(boolean syncToTemplate) {
        this.syncToTemplate = syncToTemplate;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public void setTemplateInfo(String templateInfo) {
        this.templateInfo = templateInfo;
    }
}
