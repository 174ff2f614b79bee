package com.huawei.onlinecourse.impl.service.sns.invitetojoingrp;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

import java.util.List;

/**
 * invite to join group net request
 */
public class InviteToJoinGrpRequest
    extends CourseBaseSNSRequest<InviteToJoinGrpRequest.InviteToJoinGrpJsonBean> {

    /**
     * interface method
     */
    public static final String APIMETHOD = "client.inviteToJoinGrp";

    /**
     * VERSION_CODE from the base request is appended in the constructor, so this path must end
     * with the query key and its equals sign.
     */
    private static final String STORE_API = "IGroup/inviteToJoinGrp?clientversion=";



    /**
     * get interface name
     *
     * @return interface name
     */
    @Override
    protected String getInterfaceName() {
        // This is the bare interface name; APIMETHOD carries the "client." prefix, so keep both in
        // step if the call is renamed.
        return "inviteToJoinGrp";
    }

    /**
     * invite to join group request data
     */
    public static class InviteToJoinGrpJsonBean extends JsonBean {

        /**
         * Fields tagged PRIVACY hold personal data; any new personal field should carry the same
         * tag.
         */
        @JsonFieldMarker @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String birthDate;

        /**
         * This is a primitive, so an unset group ID is sent as 0 rather than left out.
         */
        @JsonFieldMarker @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long grpID;

        /**
         * language code
         */
        @JsonFieldMarker
        private String languageCode;

        @JsonFieldMarker @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String userID;

        /**
         * IDs here are longs while userID above is a String. The list stays null until set.
         */
        @JsonFieldMarker @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private List<Long> userList;

        /**
         * get user's birth date
         *
         * @return birth date
         */
        public String getBirthDate() {
            return birthDate;
        }

        /**
         * get grpID
         *
         * @return grpID
         */
        public long getGrpID() {
            return grpID;
        }

        /**
         * get language code
         *
         * @return language code
         */
        public String getLanguageCode() {
            return languageCode;
        }

        /**
         * get user id
         *
         * @return user id
         */
        public String getUserID() {
            return userID;
        }

        /**
         * get user list which need invite
         *
         * @return user id list
         */
        public List<Long> getUserList() {
            return userList;
        }

        /**
         * set user's birth date
         *
         * @param birthDate birth date
         */
        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        /**
         * set grpID
         *
         * @param grpID grpID
         */
        public void setGrpID(long grpID) {
            this.grpID = grpID;
        }

        /**
         * set language code
         *
         * @param languageCode language
         */
        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        /**
         * set user id
         *
         * @param userID userId
         */
        public void setUserID(String userID) {
            this.userID = userID;
        }

        /**
         * set user list
         *
         * @param userList userList
         */
        public void setUserList(List<Long> userList) {
            this.userList = userList;
        }
    }

    /**
     * Init request data
     */
    public InviteToJoinGrpRequest() {
        // Every instance starts with an empty bean, the method name and the versioned store path,
        // so callers only fill in the bean fields.
        requestJsonBean = new InviteToJoinGrpJsonBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }
}
