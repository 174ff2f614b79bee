/*
 * Response to creating an annotation document: the new docId, its page ids, the last page id and
 * the annotation permission. The page id array is cloned both on the way in and on the way out, so
 * no caller shares the stored array.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.Objects;

public class CreateAnnotationDocRsp extends BaseCtrlRsp {
    private String docId;
    private String[] pageIdList;
    private AnnotatePermission annotatePermission;
    private String lastPageId;

    /**
     * Requires the exact class and compares only code, message and docId. pageIdList,
     * annotatePermission and lastPageId do not affect equality, and hashCode likewise uses only
     * super.hashCode and docId.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        else if (o != null && CreateAnnotationDocRsp.class == o.getClass()) {
            CreateAnnotationDocRsp rsp = (CreateAnnotationDocRsp)o;
            if (!Objects.equals(getCode(), rsp.getCode())) {
                return false;
            }
            else if (!Objects.equals(getMessage(), rsp.getMessage())) {
                return false;
            }
            else {
                return Objects.equals(docId, rsp.getDocId());
            }
        }
        else {
            return false;
        }
    }

    public AnnotatePermission getAnnotatePermission() {
        return this.annotatePermission;
    }

    public String getDocId() {
        return this.docId;
    }

    public String getLastPageId() {
        return this.lastPageId;
    }

    /**
     * Returns a clone, or a new empty array when none was set, so callers never receive null.
     */
    public String[] getPageIdList() {
        return this.pageIdList != null ? this.pageIdList.clone() : new String[0];
    }

    public int hashCode() {
        return Objects.hash(super.hashCode(), docId);
    }

    public void setAnnotatePermission(AnnotatePermission annotatePermission) {
        this.annotatePermission = annotatePermission;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setLastPageId(String lastPageId) {
        this.lastPageId = lastPageId;
    }

    /**
     * Clones the argument, so passing a null array throws NullPointerException.
     */
    public void setPageIdList(String[] pageIdList) {
        this.pageIdList = pageIdList.clone();
    }
}
