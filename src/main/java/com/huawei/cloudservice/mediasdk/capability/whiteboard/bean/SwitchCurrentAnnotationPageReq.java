/*
 * Request bean naming the document and page to make current; both ids are package-visible fields
 * that are set through setters and default to null.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseReq;

public class SwitchCurrentAnnotationPageReq extends BaseReq {

    String docId;

    String pageId;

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
