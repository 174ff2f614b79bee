/*
 * Request body naming the document and the page to delete; AnnotationRequests.deleteAnnotationPage
 * fills both ids before sending it.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseReq;

/** 删除互动文档页 */
public class DeleteAnnotationPageReq extends BaseReq {

    /** 文档Id */
    private String docId;

    /** 互动文档页Id */
    private String pageId;

    public String getDocId() {
        return docId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
