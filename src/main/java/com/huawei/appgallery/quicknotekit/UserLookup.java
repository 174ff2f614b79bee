package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.model.user.User;
import com.huawei.sns.os.data.UserRemark;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.getotheruserinfo.OtherUserInfoFetcher;

/**
 * Fetches one user from the server on the calling thread; the fetched user is also stored locally.
 */
public final class UserLookup {
    private UserLookup() {
    }

    /**
     * Returns null when the server fails or returns no user.
     *
     * @param nationCode the user's nation code, or null or empty to ask the own site
     */
    public static User findUser(long userId, String nationCode) {
        try {
            UserRemark remark = new OtherUserInfoFetcher().fetchSingleUser(userId, 0, 0, nationCode);
            return remark == null ? null : remark.getUser();
        } catch (SNSException e) {
            HwsnsLogger.error("UserLookup", "findUser failed, errorCode: " + e.getErrorCode());
            return null;
        }
    }
}
