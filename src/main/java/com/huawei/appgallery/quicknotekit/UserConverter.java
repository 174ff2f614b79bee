/*
 * Copies a UserSNSInfo into a new User, returning null for null input.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.getuserinfo.GetUserSettingResponse;

public class UserConverter {
    public User toUser(GetUserSettingResponse.UserSNSInfo userSNSInfo) {
        User to = null;
        if (userSNSInfo != null) {
            to = new User();
            to.setUserId(userSNSInfo.getUserID());
            to.setAvatarUrl(userSNSInfo.getImageURL());
            // Fields are mapped as written, not by matching names: the image download URL goes to
            // phone, gender to age, signature to province, age group flag to member level, QR code
            // to note and privacy flags to tags.
            to.setPhone(userSNSInfo.getImageURLDownload());
            to.setNickName(userSNSInfo.getNickName());
            to.setAge(userSNSInfo.getGender());
            to.setAccount(userSNSInfo.getUserAccount());
            to.setProvince(userSNSInfo.getSignature());
            // Region province goes to country and region city to signatureText; a null region
            // gives "" for both rather than null.
            to.setCountry(userSNSInfo.getRegion() == null ? "" : userSNSInfo.getRegion().getProvince());
            to.setSignatureText(userSNSInfo.getRegion() == null ? "" : userSNSInfo.getRegion().getCity_());
            to.setMemberLevel(userSNSInfo.getAgeGroupFlag());
            to.setNote(userSNSInfo.getQrCode());
            to.setTags(userSNSInfo.getPrivacySetFlags());
        }
        return to;
    }
}
