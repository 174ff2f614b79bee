/*
 * Bundles the values for the template-update call: the template id plus its title, content,
 * grading policy, file list and attachments to delete. The constructor fixes the API method and
 * form encoding, and the caller sets each field afterwards. Every field except fileList carries
 * the PRIVACY security level, a larger share than in the other update requests of this package.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class UpdateTemplateRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.templateUpdate";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String content;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String delAttachmentList;
    /**
     * fileList is the only field without the PRIVACY marker; like the other Strings, it is stored
     * exactly as given, null included.
     */
    @JsonFieldMarker
    private String fileList;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String gradePolicy;
    /**
     * Primitive long, unlike the String id of DeleteTemplateRequest; an unset id stays 0.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long id;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String title;

    public UpdateTemplateRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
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

    public String getGradePolicy() {
        return this.gradePolicy;
    }

    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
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

    public void setGradePolicy(String gradePolicy) {
        this.gradePolicy = gradePolicy;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
