/*
 * Builds the client.getGrpNotifyList request. The constructor puts a new GetGrpNotifyListJsonBean
 * into requestJsonBean, then sets the method name and the IGroup store path with VERSION_CODE
 * appended. Callers set language code, maxNum and user ID on the payload.
 */
package com.huawei.onlinecourse.impl.service.sns.getgrpnotifylist;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

public class GetGrpNotifyListRequest extends CourseBaseSNSRequest<GetGrpNotifyListRequest.GetGrpNotifyListJsonBean> {
    public static final String APIMETHOD = "client.getGrpNotifyList";

    private static final String STORE_API = "IGroup/getGrpNotifyList?clientversion=";

    public GetGrpNotifyListRequest() {
        // Happens in the constructor so the payload exists before callers fill it.
        this.requestJsonBean = new GetGrpNotifyListJsonBean();
        this.setMethod_(APIMETHOD);
        // With a VERSION_CODE of 100, the path becomes
        // "IGroup/getGrpNotifyList?clientversion=100".
        this.setStoreApi(STORE_API + VERSION_CODE);
    }

    @Override
    protected String getInterfaceName() {
        return "getGrpNotifyList";
    }

    public static class GetGrpNotifyListJsonBean extends JsonBean {
        /**
         * Null until set; no format is checked here.
         */
        @JsonFieldMarker
        private String languageCode;

        /**
         * Passed on as set, with no bounds check; 0 if never set.
         */
        @JsonFieldMarker
        private int maxNum;

        /**
         * The only PRIVACY-tagged field in this payload.
         */
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long userID;

        public String getLanguageCode() {
            return languageCode;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public long getUserID() {
            return userID;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public void setUserID(long userID) {
            this.userID = userID;
        }
    }
}
