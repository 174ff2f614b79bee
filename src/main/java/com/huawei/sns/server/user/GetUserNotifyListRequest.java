package com.huawei.sns.server.user;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Request for "/getFrdNotifyList" in "IFriend": one page of the friend notifications (at most
 * maxNum_) newer than lastUpdateTime_, which the answer moves on for the next page.
 */
public class GetUserNotifyListRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/getFrdNotifyList";

    public int maxNum_;

    public String lastUpdateTime_;

    public GetUserNotifyListRequest() {
        method = APIMETHOD;
        module = "IFriend";
    }

    @Override
    public ResponseBean createResponse() {
        return new GetUserNotifyListResponse();
    }

    @Override
    public String getLog() {
        return "GetUserNotifyListRequest, maxNum: " + maxNum_;
    }
}
