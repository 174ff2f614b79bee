/*
 * Request on BaseReq carrying a document id and a page id, both null until set.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

public class StartScreenShareAnnotationReq extends BaseReq {
    private String docId;

    private String pageId;

    public String getDocId() {
        return this.docId;
    }

    public String getPageId() {
        return this.pageId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public String toString() {
        // Uses System.lineSeparator, prints pageId under the label currentPageId, and opens with
        // the header StartScreenAnnotationReq, so searches of this output must use those labels.
        String str = "class StartScreenAnnotationReq {" + System.lineSeparator();
        str = str + "    docId: " + StringUtils2.toSafeString((Object) this.docId) + System.lineSeparator();
        str = str + "    currentPageId: " + StringUtils2.toSafeString((Object) this.pageId) + System.lineSeparator();
        return str + "}";
    }
}
