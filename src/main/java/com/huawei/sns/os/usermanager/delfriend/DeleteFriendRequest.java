/*
 * Describes the delete-friend call. Each constructor fixes the endpoint path and the IFriend
 * module, and the User-based one also copies the friend's user ID, site ID and nation code.
 * createResponse supplies DeleteFriendResponse for the reply, and the setters let the no-argument
 * form be filled field by field.
 */
package com.huawei.sns.os.usermanager.delfriend;

import com.huawei.sns.model.user.User;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 删除好友请求
 */
public class DeleteFriendRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/delFriend";
    /**
     * UID of friend
     */
    public long frdUID_;
    /**
     * Site ID
     */
    private int siteID_;
    /**
     * nationCode
     */
    private String rCY_;

    /**
     * constructor
     *
     * @param user user
     */
    public DeleteFriendRequest(User user) {
        // The user must be non-null; DeleteFriendService passes in whatever UserManager2 returns,
        // and a null here throws NullPointerException.
        frdUID_ = user.getUserId();
        siteID_ = user.getSiteId();
        rCY_ = user.getNationCode();

        method = APIMETHOD;
        module = "IFriend";
    }

    /**
     * constructor
     */
    public DeleteFriendRequest() {
        method = APIMETHOD;
        module = "IFriend";
    }

    /**
     * createResponse
     *
     * @return ResponseBean
     */
    @Override
    public ResponseBean createResponse() {
        return new DeleteFriendResponse();
    }

    /**
     * Log
     *
     * @return info
     */
    @Override
    public String getLog() {
        String log = "DeleteFriendRequest, " + super.getLog();
        return log;
    }

    /**
     * setNationCode
     *
     * @param nationcode nationcode
     */
    public void setNationCode(String nationcode) {
        rCY_ = nationcode;

    }

    /**
     * setSiteID
     *
     * @param site site
     */
    public void setSiteID(int site) {
        siteID_ = site;
    }
}
