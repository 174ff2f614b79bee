/*
 * Creates an assignment template through client.templateCreate, sending title, content, grading
 * policy and file list as form data. Its fields match TemplateInfo by name, but the file list here
 * is a string instead of a FileInfo list. A TemplateInfo's files therefore have to be turned into
 * text before being copied across.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CreateTemplateRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.templateCreate";

    /**
     * Title and content carry the PRIVACY tag; fileList and gradePolicy do not.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String content;

    @JsonFieldMarker
    private String fileList;

    @JsonFieldMarker
    private String gradePolicy;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String title;

    /**
     * Fixes APIMETHOD and form encoding at construction.
     */
    public CreateTemplateRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getContent() {
        return content;
    }

    public String getFileList() {
        return fileList;
    }

    public String getGradePolicy() {
        return gradePolicy;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }

    public void setGradePolicy(String gradePolicy) {
        this.gradePolicy = gradePolicy;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
