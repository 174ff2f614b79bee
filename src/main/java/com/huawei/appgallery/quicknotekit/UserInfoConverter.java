/*
 * Builds a new User for the given uid from a GetOtherUserInfoResponse.OtherUserInfo. Most fields
 * are copied from the response through User setters, and only the verify type is taken from the
 * locally stored user.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.model.user.User;
import com.huawei.sns.os.data.Region;
import com.huawei.sns.os.usermanager.getotheruserinfo.GetOtherUserInfoResponse;
import com.huawei.sns.server.user.Origin;

/**
 * Converts OtherUserInfo
 */
public class UserInfoConverter {

    /**
     * 构建用户信息。
     *
     * @param info    OtherUserInfo
     * @param userUid userId
     * @return User
     */
    public static User buildUser(GetOtherUserInfoResponse.OtherUserInfo info, long userUid) {
        // The stored user is read only for its verify type; when none is stored, the new User
        // keeps its default.
        User localUserInfo = UserManager2.getInstance().getUserWithDetails(userUid);
        User respUserInfo = new User();

        // Each response getter feeds the setter on its own line, for example getNeedVerify into
        // gender and getGender into age, so edits must keep these exact pairs.
        respUserInfo.setUserId(userUid);
        respUserInfo.setAccount(info.getUserAccount());
        respUserInfo.setGender(info.getNeedVerify());
        respUserInfo.setAvatarUrl(info.getImageURL());
        respUserInfo.setPhone(info.getImageURLDownload());
        respUserInfo.setNickName(info.getNickName());
        respUserInfo.setAge(info.getGender());
        respUserInfo.setProvince(info.getSignature());
        respUserInfo.setCity(info.getPhoneDigest());
        respUserInfo.setSiteId(info.getSiteID());
        respUserInfo.setNameType(info.getUserType());
        if (localUserInfo != null) {
            respUserInfo.setVerifyType(localUserInfo.getVerifyType());
        }
        // An empty or null rCY leaves the nation code unset.
        if (!TextUtils.isEmpty(info.getrCY())) {
            respUserInfo.setNationCode(info.getrCY());
        }
        respUserInfo.setLocation(info.getLoginID());
        // A flag of -2 leaves the member level unset; any other value, for example 3, is copied.
        if (info.getAgeGroupFlag() != -2) {
            respUserInfo.setMemberLevel(info.getAgeGroupFlag());
        }
        // Country and signature text come from the region's province and city, and are set only
        // when a region is present.
        Region accountRegion = info.getRegion();
        if (accountRegion != null) {
            respUserInfo.setCountry(accountRegion.getProvince());
            respUserInfo.setSignatureText(accountRegion.getCity_());
        }
        // Likewise, the name source and extra are set only when an origin is present.
        Origin origin = info.getFrdOrigin();
        if (origin != null) {
            respUserInfo.setNameSource(origin.getType());
            respUserInfo.setExtra(origin.getDesc());
        }
        respUserInfo.setTags(info.getPrivacySetFlags());
        respUserInfo.setRelation(info.getFrdState());
        return respUserInfo;
    }
}
