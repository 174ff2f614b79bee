package com.huawei.sns.os.usermanager.delblacklist;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Requests the server to remove a user from the blacklist
 */
public class DelBlackListRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/delBlackList";

    public static final String TAG = "DelBlockListRequest";

    /**
     * blkUID_
     */
    private Long blkUID_;

    /**
     * siteID_
     */
    private int siteID_;

    /**
     * constructor
     */
    public DelBlackListRequest() {
        // Leaves blkUID_ null and siteID_ 0 until set.
        method = APIMETHOD;
        module = "IFriend";
    }

    /**
     * constructor
     *
     * @param uid  uid
     * @param site site
     */
    public DelBlackListRequest(String uid, int site) {
        // A null or non-numeric uid throws NumberFormatException here, before method and module
        // are assigned.
        blkUID_ = Long.parseLong(uid);
        siteID_ = site;
        method = APIMETHOD;
        module = "IFriend";
    }

    /**
     * setSiteID
     *
     * @param id id
     */
    public void setSiteID(int id) {
        siteID_ = id;
    }

    /**
     * createResponse
     *
     * @return ResponseBean
     */
    @Override
    public ResponseBean createResponse() {
        return new DelBlackListResponse();
    }

    /**
     * Log
     *
     * @return String
     */
    @Override
    public String getLog() {
        // Logs only the tag. No user id reaches the log.
        StringBuilder info = new StringBuilder();
        info.append(TAG);

        return info.toString();
    }

    /**
     * get black list user ID
     *
     * @return Long
     */
    public Long getBlkUID() {
        return blkUID_;
    }

    /**
     * get user ID
     *
     * @return Long
     */
    public Long getUserID() {
        // userID_ is not assigned by either constructor; only setUserId sets it.
        return userID_;
    }

    /**
     * setBlkUID
     *
     * @param blkuid blkuid
     */
    public void setBlkUID(Long blkuid) {
        blkUID_ = blkuid;

    }

    /**
     * setUserId
     *
     * @param uid uid
     */
    public void setUserId(Long uid) {
        userID_ = uid;

    }
}
