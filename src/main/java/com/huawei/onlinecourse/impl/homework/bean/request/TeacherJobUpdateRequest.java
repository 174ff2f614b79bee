/*
 * Holds the fields of the instance-update call: text content, course and section, deadline,
 * grading policy, a file list, a list of attachments to delete, and the id of the instance. The
 * constructor fixes the API method and form encoding, and each field is then set through its
 * setter. content, courseId, id and sectionId carry the PRIVACY security level; the rest carry
 * only JsonFieldMarker.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class TeacherJobUpdateRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.instanceUpdate";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String content;
    /**
     * courseId and sectionId are boxed Longs and stay null when unset, while id is a primitive
     * long that defaults to 0.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private Long courseId;
    /**
     * deadline, delAttachmentList, fileList and gradePolicy are plain Strings without the PRIVACY
     * marker, so whatever format they hold is up to the caller.
     */
    @JsonFieldMarker
    private String deadline;
    @JsonFieldMarker
    private String delAttachmentList;
    @JsonFieldMarker
    private String fileList;
    @JsonFieldMarker
    private String gradePolicy;
    /**
     * id is the only primitive field here; with no setId call it stays 0.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long id;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private Long sectionId;

    public TeacherJobUpdateRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getContent() {
        return this.content;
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

    public String getFileList() {
        return this.fileList;
    }

    public String getGradePolicy() {
        return this.gradePolicy;
    }

    public long getId() {
        return this.id;
    }

    public Long getSectionId() {
        return this.sectionId;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }

    public void setGradePolicy(String gradePolicy) {
        this.gradePolicy = gradePolicy;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }
}
