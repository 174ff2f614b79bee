/*
 * Models the reply to client.getFriendBots: a numeric result and a FriendBotsRsp holding a list of
 * Bot entries. Only getters are declared, and of each Bot only botId is readable through a method.
 */
package com.huawei.onlinecourse.impl.service.sns.getfriendbots;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

import java.util.List;

public class GetFriendBotsrResponse extends CourseBaseSNSResponse {
    /**
     * Declared as long, while the other responses here keep an int resultCode.
     */
    @JsonFieldMarker
    private long result;

    @JsonFieldMarker
    private FriendBotsRsp GetFriendBotsRsp;

    /**
     * Returns null when the object was never set.
     */
    public FriendBotsRsp getGetFriendBotsRsp() {
        return GetFriendBotsRsp;
    }

    public static class FriendBotsRsp extends JsonBean {
        @JsonFieldMarker
        private List<Bot> botList;

        public List<Bot> getBotList() {
            return botList;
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

        public String getBotId() {
            return botId;
        }
    }
}
