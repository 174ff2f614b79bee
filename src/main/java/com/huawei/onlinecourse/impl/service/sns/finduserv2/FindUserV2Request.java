/*
 * Builds the client.findUserV2 request. The constructor installs a new FindUserPayload as
 * requestJsonBean, sets the method name and builds the ISNS store path with VERSION_CODE appended.
 * Callers then set user ID, search content, find type and account type on the payload.
 */
package com.huawei.onlinecourse.impl.service.sns.finduserv2;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

public class FindUserV2Request extends CourseBaseSNSRequest<FindUserV2Request.FindUserPayload> {

    public static final String APIMETHOD = "client.findUserV2";

    private static final String STORE_API = "ISNS/findUserV2?clientversion=";

    public FindUserV2Request() {
        // Runs in the constructor so the payload exists before callers fill it in.
        requestJsonBean = new FindUserPayload();
        this.setMethod_(APIMETHOD);
        // With a VERSION_CODE of 100, the path would read "ISNS/findUserV2?clientversion=100".
        this.setStoreApi(STORE_API + VERSION_CODE);
    }

    @Override
    protected String getInterfaceName() {
        // Matches the part of the store path before the query string.
        return "findUserV2";
    }

    public static class FindUserPayload extends JsonBean {
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private long userID;

        /**
         * Null until set; no length or format check happens here.
         */
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String findContent;

        /**
         * Explicitly 0, the same value an unset int would hold, so an untouched payload carries 0.
         */
        @JsonFieldMarker
        private int findType = 0;

        /**
         * Like findType, this field has no PRIVACY tag, unlike userID and findContent.
         */
        @JsonFieldMarker
        private int acctType;

        public int getAcctType() {
            return acctType;
        }

        public String getFindContent() {
            return findContent;
        }

        public int getFindType() {
            return findType;
        }

        public long getUserID() {
            return userID;
        }

        public void setAcctType(int acctType) {
            this.acctType = acctType;
        }

        public void setFindContent(String findContent) {
            this.findContent = findContent;
        }

        public void setFindType(int findType) {
            this.findType = findType;
        }

        public void setUserID(long userID) {
            this.userID = userID;
        }
    }
}
