/*
 * Request bean for the /replyAddFrd call in module "IFriend". It carries the requester's uid, site
 * and country, the current user's own site and country, the reply code and an optional note. It is
 * built either in one step from ReplyAddFriendParams or empty and then filled through setData and
 * the setters.
 */
package com.huawei.sns.os.usermanager.replyaddfriend;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class ReplyAddFriendRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/replyAddFrd";

    /**
     * 同意
     */
    public static final int REPLY_AGREE = 1;

    /**
     * 重新验证
     */
    public static final int REPLY_REVERIFY = 2;

    /**
     * The frd fields describe the user being answered; the user fields describe the current
     * account.
     */
    private long frdUID_;

    private int frdSiteID_;

    private String frdrCY_;

    private int userSiteID_;

    private String userrCY_;

    private int reply_;

    private String ansNote_;

    /**
     * Long.parseLong throws NumberFormatException if the uid is null or not a decimal long. The
     * user's own site comes from the account info's getUserId(), and the country code from
     * RegionUtils.
     */
    public ReplyAddFriendRequest(ReplyAddFriendParams params) {
        method = APIMETHOD;
        module = "IFriend";
        frdUID_ = Long.parseLong(params.getUid());
        frdSiteID_ = params.getSiteId();
        frdrCY_ = params.getNationCode();
        // Taken from getStatus() of the account info, the same value the blacklist helper uses as
        // its own site.
        userSiteID_ = AccountManager.getInstance().getAccountInfo().getStatus();
        userrCY_ = RegionUtils.getCountryCode();
        reply_ = params.getReply();
        ansNote_ = params.getNote();
    }
    /**
     * Leaves the ids and sites at 0 and the strings null until setData and the setters are called.
     */
    public ReplyAddFriendRequest() {
        method = APIMETHOD;
        module = "IFriend";
    }

    /**
     * Does not touch the site or country fields; set those separately.
     */
    public void setData(long frdId, int reply, String ansNote) {
        frdUID_ = frdId;
        reply_ = reply;
        ansNote_ = ansNote;
    }

    public void setFrdNationCode(String frdNationCode) {
        frdrCY_ = frdNationCode;
    }

    public void setFrdSiteID(int frdSiteID) {
        frdSiteID_ = frdSiteID;
    }

    public void setUserNationCode(String userNationCode) {
        userrCY_ = userNationCode;
    }

    public void setUserSiteID(int userSiteID) {
        userSiteID_ = userSiteID;
    }

    public String getAnsNote() {
        return ansNote_;
    }

    public long getFrdUID() {
        return frdUID_;
    }

    public int getReply() {
        return reply_;
    }

    @Override
    public ResponseBean createResponse() {
        return new ReplyAddFriendResponse();
    }

    @Override
    public String getLog() {
        // Fixed text only, so ids and notes never reach the log.
        StringBuilder sb = new StringBuilder();
        sb.append("ReplyAddFriendRequest");
        return sb.toString();
    }
}
