/*
 * Builds the client.getFriendBots request. The constructor sets a new GetFriendBotsJsonBean as
 * requestJsonBean, then the method name and the IFriend store path plus VERSION_CODE. The payload
 * declares setters only, for user ID and type.
 */
package com.huawei.onlinecourse.impl.service.sns.getfriendbots;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

/**
 * GetFriendBotsRequest is declared for getting the friend bots.
 */

public class GetFriendBotsRequest extends CourseBaseSNSRequest<GetFriendBotsRequest.GetFriendBotsJsonBean> {
    public static final String APIMETHOD = "client.getFriendBots";

    /**
     * With a VERSION_CODE of 100, the built path would be
     * "IFriend/getFriendBots?clientVersion=100".
     */
    private static final String STORE_API = "IFriend/getFriendBots?clientVersion=";

    public GetFriendBotsRequest() {
        this.requestJsonBean = new GetFriendBotsJsonBean();
        this.setMethod_(APIMETHOD);
        this.setStoreApi(STORE_API + VERSION_CODE);
    }

    @Override
    protected String getInterfaceName() {
        return "getFriendBots";
    }

    /**
     * Setters only; userID is tagged PRIVACY and type is not, and both stay 0 until set.
     */
    public static class GetFriendBotsJsonBean extends JsonBean {
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private long userID;

        @JsonFieldMarker
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        public void setUserID(long userID) {
            this.userID = userID;
        }
    }
}
