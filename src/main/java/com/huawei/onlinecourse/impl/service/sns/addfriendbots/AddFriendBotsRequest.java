/*
 * Builds the request for the add-friend-bots SNS call. The constructor creates the JSON body, sets
 * the method name and sets the store API path with VERSION_CODE appended, so the request is ready
 * once the caller fills the body. The body carries the user ID and a list of Bot entries, and the
 * JSON kit picks up each field marked with JsonFieldMarker.
 */
package com.huawei.onlinecourse.impl.service.sns.addfriendbots;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

import java.util.ArrayList;
import java.util.List;

public class AddFriendBotsRequest extends CourseBaseSNSRequest<AddFriendBotsRequest.AddFriendBotsJsonBean> {
    public static final String APIMETHOD = "client.addFriendBots";
    private static final String STORE_API = "IFriend/addFriendBots?clientVersion=";

    @Override
    protected String getInterfaceName() {
        return "addFriendBots";
    }

    public AddFriendBotsRequest() {
        this.requestJsonBean = new AddFriendBotsJsonBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }

    public static class AddFriendBotsJsonBean extends JsonBean {
        @JsonFieldMarker
        private List<Bot> botList;
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long userID;

        public void setBotList(List<Bot> botList) {
            // A null or empty list is ignored, and any list set earlier stays in place. Otherwise
            // a new ArrayList copy is stored, so later changes to the caller's list do not reach
            // the body.
            if (ListUtils.isListEmpty(botList)) {
                return;
            }
            this.botList = new ArrayList<>(botList);
        }

        public void setUserID(long userID) {
            this.userID = userID;
        }
    }

    public static class Bot extends JsonBean {
        @JsonFieldMarker
        private String avatarUrl;
        @JsonFieldMarker
        private String botId;
        @JsonFieldMarker
        private String name;
        @JsonFieldMarker
        private String setFlags;
        @JsonFieldMarker
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        public void setBotId(String botId) {
            this.botId = botId;
        }
    }
}
