package com.huawei.onlinecourse.impl.homework.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.io.Serializable;
import java.util.List;

/**
 * A homework template: title, content, grading policy, attachments and last update time. It is
 * passed between screens as the "arrangementData" extra, so it is Serializable.
 */
public class TemplateBean extends JsonBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonFieldMarker
    private String id;

    @JsonFieldMarker
    private String title;

    @JsonFieldMarker
    private String content;

    @JsonFieldMarker
    private String gradePolicy;

    @JsonFieldMarker
    private List<AttachmentBean> attachment;

    @JsonFieldMarker
    private String updateTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGradePolicy() {
        return gradePolicy;
    }

    public List<AttachmentBean> getAttachment() {
        return attachment;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
