package com.huawei.onlinecourse.impl.service.sns.getfriendbots;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.c;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

import java.util.List;

public class GetFriendBotsrResponse extends CourseBaseSNSResponse {
    @c
    private long result;

    @c
    private FriendBotsRsp GetFriendBotsRsp;

    /**
     * Null until filled, and its bot list may also be null.
     */
    public FriendBotsRsp getGetFriendBotsRsp() {
        return GetFriendBotsRsp;
    }

    public static class FriendBotsRsp extends JsonBean {
        @c
        private List<Bot> botList;

        public List<Bot> getBotList() {
            return botList;
        }
    }

    public static class Bot extends JsonBean {
        @c
        private String avatarUrl;
        @c
        private String botId;
        @c
        private String name;
        @c
        private String setFlags;
        @c
        private int type;

        /**
         * The only accessor on Bot. The other fields have no getters in this class.
         */
        public String getBotId() {
            return botId;
        }
    }
}
