/*
 * Request bean for the /queryBlackList call in module "IFriend". createResponse supplies the
 * QueryBlackListResponse that the helper later casts the result to.
 */
package com.huawei.sns.os.usermanager.queryblacklist;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class QueryBlackListRequest extends SNSRequestBean {

    public static final String TAG = "QueryBlockListRequest";

    public static final String APIMETHOD = "/queryBlackList";

    private String fromPkg_;

    public QueryBlackListRequest() {
        method = APIMETHOD;
        module = "IFriend";
    }

    @Override
    public ResponseBean createResponse() {
        return new QueryBlackListResponse();
    }

    @Override
    public String getLog() {
        return TAG;
    }

    /**
     * userID_ is inherited from SNSRequestBean; these accessors only expose it under another name.
     */
    public long getUserId() {
        return userID_;
    }

    public void setUserId(long userId) {
        userID_ = userId;
    }

    public String getFromPkg() {
        return fromPkg_;
    }

    public void setFromPkg(String fromPkg) {
        fromPkg_ = fromPkg;
    }
}
