/*
 * Response bean holding a list of document ids, with equality, hashing and toString in the
 * canEqual style. Equality first checks that both sides accept each other, then defers to
 * BaseCtrlRsp.equals, then compares the lists.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.List;

public class QuerySharingAnnotationDocRsp extends BaseCtrlRsp {

    List<String> sharingDocId;

    /**
     * A subclass can override this to refuse equality with a plain instance, which keeps equals
     * symmetric across the hierarchy.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QuerySharingAnnotationDocRsp;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof QuerySharingAnnotationDocRsp)) {
            return false;
        }
        final QuerySharingAnnotationDocRsp other = (QuerySharingAnnotationDocRsp) o;
        // Asks the other object, not this one, so a subclass on either side can veto the match.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final Object this$sharingDocId = this.getSharingDocId();
        final Object other$sharingDocId = other.getSharingDocId();
        // Two null lists are equal; otherwise List.equals decides, comparing elements in order.
        if (this$sharingDocId == null) {
            if (other$sharingDocId == null) {
                return true;
            }
        } else if (this$sharingDocId.equals(other$sharingDocId)) {
            return true;
        }
        return false;
    }

    public List<String> getSharingDocId() {
        return this.sharingDocId;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $sharingDocId = this.getSharingDocId();
        // Starts from the superclass hash and folds in the list with multiplier 59, using 43 for a
        // null list; e.g. a null list gives super.hashCode() * 59 + 43.
        result = result * PRIME + (($sharingDocId == null) ? 43 : $sharingDocId.hashCode());
        return result;
    }

    public void setSharingDocId(final List<String> sharingDocId) {
        this.sharingDocId = sharingDocId;
    }

    @Override
    public String toString() {
        // Shows only the list, not the inherited code or message.
        return "QuerySharingAnnotationDocRsp(sharingDocId=" + this.getSharingDocId() + ")";
    }
}
