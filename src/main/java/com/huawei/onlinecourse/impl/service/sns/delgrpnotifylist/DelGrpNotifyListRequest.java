/*
 * Builds the request for the client.delGrpNotifyList call. The constructor puts a fresh
 * DelGrpNotifyListJsonBean into the inherited requestJsonBean, then sets the method name and the
 * store API path. Callers fill the bean's list, user ID and isForce through its setters.
 */
package com.huawei.onlinecourse.impl.service.sns.delgrpnotifylist;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;
import com.huawei.onlinecourse.impl.service.sns.DelGroupNotify;

import java.util.List;

public class DelGrpNotifyListRequest extends CourseBaseSNSRequest<DelGrpNotifyListRequest.DelGrpNotifyListJsonBean> {

    public static final String APIMETHOD = "client.delGrpNotifyList";

    private static final String STORE_API = "IGroup/delGrpNotifyList?clientversion=";

    public DelGrpNotifyListRequest() {
        // The payload is created here so callers always have a bean of this type to fill after
        // construction.
        this.requestJsonBean = new DelGrpNotifyListJsonBean();
        this.setMethod_(APIMETHOD);
        // The path is the constant with VERSION_CODE appended as text; if VERSION_CODE were 100 it
        // would read "IGroup/delGrpNotifyList?clientversion=100".
        this.setStoreApi(STORE_API + VERSION_CODE);
    }

    /**
     * Returns the same name that appears in the store path before the query string.
     */
    @Override
    protected String getInterfaceName() {
        return "delGrpNotifyList";
    }

    public static class DelGrpNotifyListJsonBean extends JsonBean {
        /**
         * Null until setDelGroupNotifyList is called; the setter keeps the caller's list reference
         * as given.
         */
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private List<DelGroupNotify> delGroupNotifyList;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private long userID;

        /**
         * Plain int, 0 when never set; no range is checked here.
         */
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private int isForce;

        public List<DelGroupNotify> getDelGroupNotifyList() {
            return delGroupNotifyList;
        }

        public int getIsForce() {
            return isForce;
        }

        public long getUserID() {
            return userID;
        }

        public void setDelGroupNotifyList(List<DelGroupNotify> delGroupNotifyList) {
            this.delGroupNotifyList = delGroupNotifyList;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public void setUserID(long userID) {
            this.userID = userID;
        }
    }
}
