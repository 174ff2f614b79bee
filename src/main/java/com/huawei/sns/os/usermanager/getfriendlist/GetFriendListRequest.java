/*
 * Request for a page of the user's friend list through getUserFrdInfoList in the IFriend module.
 * It starts from a known version and is capped at maxNum entries, and setNextReqData prepares the
 * follow-up page.
 */
package com.huawei.sns.os.usermanager.getfriendlist;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class GetFriendListRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/getUserFrdInfoList";

    private String oldVersion_;

    private String newVersion_;

    private int maxNum_;

    private int fromSeq_;

    private int crossSite_;

    /**
     * crossSite defaults to 0 with this constructor.
     */
    public GetFriendListRequest(String oldVersion, int maxNum) {
        this(oldVersion, maxNum, 0);
    }

    public GetFriendListRequest(String oldVersion, int maxNum, int crossSite) {
        method = APIMETHOD;
        module = "IFriend";
        oldVersion_ = oldVersion;
        maxNum_ = maxNum;
        crossSite_ = crossSite;
    }

    @Override
    public ResponseBean createResponse() {
        return new GetFriendListResponse();
    }

    /**
     * Sets the version and sequence for a follow-up request; until this is called, newVersion_ is
     * null and fromSeq_ is 0.
     */
    public void setNextReqData(String version, int fromSeq) {
        newVersion_ = version;
        fromSeq_ = fromSeq;
    }

    public int getFromSeq() {
        return fromSeq_;
    }

    @Override
    public String getLog() {
        // The log is a fixed string; no field values are included.
        String log = new StringBuilder().append("GetFriendListRequest").toString();
        return log;
    }
}
