/*
 * Describes an assignment template as a JsonBean that can also be Java-serialized: its title, body
 * text, grading policy and attached files. Title and content carry the PRIVACY security
 * annotation; the file list and grading policy do not.
 */
package com.huawei.onlinecourse.impl.homework.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.io.Serializable;
import java.util.List;

public class TemplateInfo extends JsonBean implements Serializable {
    /**
     * A fixed stream version id lets serialized instances be read back across builds, as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = -735984352621185522L;
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String content;

    /**
     * Held as a typed list of FileInfo objects, whereas CreateTemplateRequest carries its file
     * list as one string.
     */
    @JsonFieldMarker
    private List<FileInfo> fileList;

    @JsonFieldMarker
    private String gradePolicy;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String title;

    public String getContent() {
        return content;
    }

    public List<FileInfo> getFileList() {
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

    public void setFileList(List<FileInfo> fileList) {
        this.fileList = fileList;
    }

    public void setGradePolicy(String gradePolicy) {
        this.gradePolicy = gradePolicy;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
