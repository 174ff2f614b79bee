/*
 * Request body for creating a page in an annotation document, carrying the document id, page
 * extensions and a background picture id.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseReq;

import java.util.Map;

/** 创建互动文档页 */
public class CreateAnnotationPageReq extends BaseReq {

    /** 文档Id */
    private String docId;

    /** 文档页扩展信息 */
    private Map<String, String> extensions;

    /** 背景图片文档Id */
    private String picId;

    public String getDocId() {
        return docId;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public String getPicId() {
        return picId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    /**
     * AnnotationRequests.createAnnotationPage never calls this, so requests made there carry a
     * null picId.
     */
    public void setPicId(String picId) {
        this.picId = picId;
    }
}
