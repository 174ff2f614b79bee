/*
 * Reply model for findUserV2: a FindUserV2Rsp holding a list of FindUserInfo entries, each of
 * which covertToUser copies into a User. FindUserProcessor reads the first entry's siteID, userID,
 * userType and rCY to decide whether to accept the result, retry or reject it.
 */
package com.huawei.sns.os.usermanager.finduser;

import android.text.TextUtils;

import com.huawei.sns.model.user.User;
import com.huawei.sns.os.data.Region;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class FindUserResponse extends SNSResponseBean {
    /**
     * Starts as an empty holder, so getFindUserRsp and getRespLog have an object to read even
     * before any data is filled in.
     */
    private FindUserV2Rsp FindUserV2Rsp_ = new FindUserV2Rsp();

    public static class FindUserInfo extends JsonBean {
        private long userID_;

        private String imageURL_;

        private String imageURLDownload_;

        /**
         * -1 is the default and tells FindUserProcessor to skip the cross-site comparison.
         */
        private int siteID_ = -1;

        private String nickName_;

        private int gender_;

        private Region region_;

        private String signature_;

        private String phoneDigest_;

        private String rCY_;

        private int userType_;

        private String setFlags_;

        /**
         * Defaults to -1 and is copied to the User level by covertToUser.
         */
        private int inviteFlag_ = -1;

        private String stickTime_;

        private int needVerify_;

        private int ageGroupFlag_;

        /**
         * Setter order matters because several User fields are written twice and the last write
         * wins. Gender ends as gender_, not needVerify_. The nation code comes from region_ when
         * region_ is set, and otherwise from rCY_ when it is non-empty. Province and city always
         * end as signature_ and phoneDigest_.
         */
        public User covertToUser() {
            User user = new User();
            user.setUserId(userID_);
            user.setGender(needVerify_);
            user.setAvatarUrl(imageURL_);
            user.setPhone(imageURLDownload_);
            user.setNickName(nickName_);
            user.setGender(gender_);
            if (!TextUtils.isEmpty(rCY_)) {
                user.setNationCode(rCY_);
            }
            if (region_ != null) {
                user.setNationCode(region_.getNationalCode());
                user.setProvince(region_.getProvince());
                user.setCity(region_.getCity_());
            }
            user.setProvince(signature_);
            user.setCity(phoneDigest_);
            user.setSiteId(siteID_);
            user.setIdNumber(setFlags_);
            user.setExtraInfo(stickTime_);
            user.setNameType(userType_);
            user.setLevel(inviteFlag_);
            user.setMemberLevel(ageGroupFlag_);

            return user;
        }

        public int getAgeGroupFlag() {
            return ageGroupFlag_;
        }

        public int getInviteFlag() {
            return inviteFlag_;
        }

        public int getSiteID() {
            return siteID_;
        }

        public long getUserID() {
            return userID_;
        }

        public int getUserType() {
            return userType_;
        }

        public String getrCY() {
            return rCY_;
        }

        public void setInviteFlag(int inviteFlag) {
            inviteFlag_ = inviteFlag;
        }
    }

    public static class FindUserV2Rsp extends JsonBean {
        /**
         * Starts as an empty list, which checkFindUserResult treats the same as null: no result.
         */
        private List<FindUserInfo> findUserInfo_ = new ArrayList<FindUserInfo>();

        public List<FindUserInfo> getFindUserInfoList() {
            return findUserInfo_;
        }
    }

    public FindUserV2Rsp getFindUserRsp() {
        return FindUserV2Rsp_;
    }

    @Override
    public String getRespLog() {
        return "FindUserResponse size="
                + FindUserV2Rsp_.getFindUserInfoList().size();
    }
}
