/*
 * Response to creating a page, carrying the new pageId on top of the inherited response fields.
 * equals, hashCode and toString are written in the canEqual style.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

public class CreateAnnotationPageRsp extends BaseCtrlRsp {
    private String pageId;

    /**
     * Lets a subclass that overrides this refuse equality with a plain CreateAnnotationPageRsp,
     * which keeps equals symmetric across the hierarchy.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CreateAnnotationPageRsp;
    }

    /**
     * Accepts this class or any subclass, then requires the other side's canEqual(this),
     * super.equals and a matching pageId. The pageId check is null-safe, so two null pageIds count
     * as equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        else if (!(o instanceof CreateAnnotationPageRsp)) {
            return false;
        }
        else {
            CreateAnnotationPageRsp rsp = (CreateAnnotationPageRsp)o;
            if (!rsp.canEqual(this)) {
                return false;
            }
            else if (!super.equals(o)) {
                return false;
            }
            else {
                String thisPageId = this.getPageId();
                String otherPageId = rsp.getPageId();
                if (thisPageId == null) {
                    if (otherPageId != null) {
                        return false;
                    }
                }
                else if (!thisPageId.equals(otherPageId)) {
                    return false;
                }

                return true;
            }
        }
    }

    public String getPageId() {
        return this.pageId;
    }

    /**
     * Starts from super.hashCode and mixes in pageId with multiplier 59, using 43 for a null
     * pageId. For example, a super hash of 1 with a null pageId gives 1 * 59 + 43 = 102.
     */
    public int hashCode() {
        int result = super.hashCode();
        String pageId = this.getPageId();
        return result * 59 + (pageId == null ? 43 : pageId.hashCode());
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Shows only pageId, not the inherited code or message.
     */
    public String toString() {
        return "CreateAnnotationPageRsp(pageId=" + this.getPageId() + ")";
    }
}
