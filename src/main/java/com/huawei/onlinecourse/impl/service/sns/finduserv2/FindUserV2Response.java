/*
 * Models the reply to client.findUserV2: a result code plus a FindUserV2Rsp wrapping a list of
 * FindUserInfo entries. Each entry holds a user ID, anonymMobile, image URL and nickname. Callers
 * can compare getResultCode with USER_NOT_EXIST and otherwise read the entries through
 * getFindUserV2Rsp, which returns null when nothing was set.
 */
package com.huawei.onlinecourse.impl.service.sns.finduserv2;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

import java.util.List;

public class FindUserV2Response extends CourseBaseSNSResponse {
    /**
     * Result code 1005 under this name, for callers to compare with getResultCode; nothing in this
     * class checks it.
     */
    public static final int USER_NOT_EXIST = 1005;

    @JsonFieldMarker
    private int resultCode;

    /**
     * The field name matches its type name. The setter assigns it without this., which still
     * resolves to the field because the parameter is spelled findUserV2Rsp with a lower-case f.
     */
    @JsonFieldMarker
    private FindUserV2Rsp FindUserV2Rsp;

    public FindUserV2Rsp getFindUserV2Rsp() {
        return FindUserV2Rsp;
    }

    /**
     * Returns this class's own field, 0 until set.
     */
    @Override
    public int getResultCode() {
        return resultCode;
    }

    public void setFindUserV2Rsp(FindUserV2Rsp findUserV2Rsp) {
        FindUserV2Rsp = findUserV2Rsp;
    }

    @Override
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public static class FindUserV2Rsp extends JsonBean {

        /**
         * Null until set, so a caller iterating it must handle null.
         */
        @JsonFieldMarker
        private List<FindUserInfo> findUserInfo;

        public List<FindUserInfo> getFindUserInfo() {
            return findUserInfo;
        }

        public void setFindUserInfo(List<FindUserInfo> findUserInfo) {
            this.findUserInfo = findUserInfo;
        }
    }

    public static class FindUserInfo extends JsonBean {

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private long userID;

        /**
         * The only field in FindUserInfo without the PRIVACY tag.
         */
        @JsonFieldMarker
        private String anonymMobile;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String imageURL;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String nickName;

        public String getAnonymMobile() {
            return anonymMobile;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getNickName() {
            return nickName;
        }

        public long getUserID() {
            return userID;
        }

        public void setAnonymMobile(String anonymMobile) {
            this.anonymMobile = anonymMobile;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserID(long userID) {
            this.userID = userID;
        }
    }
}
