/*
 * Request bean for querying an annotation sequence: it names a document and page by id and carries
 * an Integer cursor, and every field starts as null until its setter runs.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseReq;

public class QueryAnnotationSequenceReq extends BaseReq {

    /**
     * Boxed, so it stays null when no cursor was set.
     */
    private Integer cursor;

    private String docId;

    private String pageId;

    public Integer getCursor() {
        return cursor;
    }

    public String getDocId() {
        return docId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setCursor(Integer cursor) {
        this.cursor = cursor;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
