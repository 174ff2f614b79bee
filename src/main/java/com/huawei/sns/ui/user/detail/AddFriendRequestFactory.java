/*
 * Builds add-friend server requests in three ways. By account or mobile, it gives an
 * AddFriendV2Request. By user id, or from a UserNotify entry, it gives an AddFriendV1Request. The
 * notify path also loads the target user's details and fills both origins through fillOrigins,
 * using the user's site info when valid and otherwise the signed-in account's data. Each builder
 * returns null on a null input or wrong type, and the account builder also returns null when both
 * account and mobile are empty.
 */
package com.huawei.sns.ui.user.detail;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.server.user.AddFriendV1Request;
import com.huawei.sns.server.user.AddFriendV2Request;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.common.FunctionBaseCardBean;

/**
 * create add friend request by different type
 *
 */
public class AddFriendRequestFactory {

    /**
     * Changes the passed array in place and expects at least two origins. The first gets the
     * friend's site id and nation code when the site id is at least 0 and the nation code passes
     * isNullOrLiteralNull. Otherwise it gets the account's status value and the local country
     * code. The second always uses the local country code and account status.
     */
    private Origin[] fillOrigins(Origin[] orgs, User user) {
        int siteId = user.getSiteId();
        String rcy = user.getNationCode();
        if (siteId >= 0 && !StringUtil2.isNullOrLiteralNull(rcy)) {
            orgs[0].setSiteID(siteId);
            orgs[0].setrCY(rcy);
        } else {
            orgs[0].setSiteID(AccountManager.getInstance().getAccountInfo().getStatus());
            orgs[0].setrCY(RegionUtils.getCountryCode());
        }
        orgs[1].setrCY(RegionUtils.getCountryCode());
        orgs[1].setSiteID(AccountManager.getInstance().getAccountInfo().getStatus());
        return orgs;
    }

    /**
     * build add friend request by using account or mobile
     *
     * @return add friend request
     */
    public AddFriendV2Request buildAddFriendRequestByAccount(User user, String verifyNote) {
        if (user == null) {
            HwsnsLogger.error("AddFriendReq", "null error, return");
            return null;
        }
        HwsnsLogger.info("AddFriendReq", "using account or phoneNumber to add friend");
        AddFriendV2Request request = new AddFriendV2Request();
        // The account wins over the mobile number. A verify type of -1 uses the one-argument
        // setMustParam, which leaves the type unset.
        if (!TextUtils.isEmpty(user.getAccount())) {
            if (user.getVerifyType() != -1) {
                request.setMustParam(user.getAccount(), user.getVerifyType());
            } else {
                request.setMustParam(user.getAccount());
            }
        } else if (!TextUtils.isEmpty(user.getMobile())) {
            if (user.getVerifyType() != -1) {
                request.setMustParam(user.getMobile(), user.getVerifyType());
            } else {
                request.setMustParam(user.getMobile());
            }
        } else {
            HwsnsLogger.error("AddFriendReq", "param error, return null");
            return null;
        }

        // The remark name is always copied, while an empty verify note is left out of the request.
        request.setRemarkName(user.getRemarkName());
        if (!TextUtils.isEmpty(verifyNote)) {
            request.setVerifyNote(verifyNote);
        }
        return request;
    }

    /**
     * build add friend request by notify
     *
     * @return add friend request
     */
    public AddFriendRequest buildAddFriendRequestByNotify(FunctionBaseCardBean notifyBean,
            String verifyNote) {
        if (notifyBean == null || !(notifyBean instanceof UserNotify)) {
            HwsnsLogger.error("AddFriendReq", "null or type error, return");
            return null;
        }
        UserNotify notify = (UserNotify) notifyBean;
        HwsnsLogger.info("AddFriendReq", "using id to add friend");
        AddFriendV1Request request = new AddFriendV1Request();
        request.setFrdUID(notify.getUserId());
        if (!TextUtils.isEmpty(verifyNote)) {
            request.setVerifyNote(verifyNote);
        }
        // The target user's details are loaded by the notify's user id, and their site info feeds
        // both the request and fillOrigins.
        User targetUser = UserManager2.getInstance().getUserWithDetails(notify.getUserId());
        request.setFrdSiteInfo(targetUser.getSiteId(), targetUser.getNationCode());
        Origin[] originArray = Origin.matchUserNotifyType(notify);
        fillOrigins(originArray, targetUser);
        request.setFrdOrigin(originArray[0]);
        request.setMyOrigin(originArray[1]);
        return request;
    }

    /**
     * build add friend request by using user id, site id, rcy.
     *
     * @return add friend request
     */
    public AddFriendRequest buildAddFriendRequestById(User user, String verifyNote) {
        if (user == null) {
            HwsnsLogger.error("AddFriendReq", "null error, return");
            return null;
        }
        HwsnsLogger.info("AddFriendReq", "using id to add friend");
        AddFriendV1Request request = new AddFriendV1Request();
        request.setFrdUID(user.getUserId());
        request.setRemarkName(user.getRemarkName());
        // The account type is taken from the account, then from the mobile, and stays unset when
        // both are empty.
        if (!TextUtils.isEmpty(user.getAccount())) {
            request.setAcctType(user.getAccount());
        } else if (!TextUtils.isEmpty(user.getMobile())) {
            request.setAcctType(user.getMobile());
        }
        request.setFrdSiteInfo(user.getSiteId(), user.getNationCode());
        if (!TextUtils.isEmpty(verifyNote)) {
            request.setVerifyNote(verifyNote);
        }
        return request;
    }
}
