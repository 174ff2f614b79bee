/*
 * Holds the server's roll-call result as two lists of CallRollUser, filled by the JSON kit from
 * the marked fields. There are only getters, so the lists come only from parsing an answer. A list
 * the answer leaves out stays null.
 */
package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

/**
 * Answer to client.ecocs.getCallRollUserList: the users who answered the roll call and those who did not.
 */
public class GetCallRollUserListResponse extends BaseResponseBean {

    @JsonFieldMarker
    private List<CallRollUser> callRollUserList;

    @JsonFieldMarker
    private List<CallRollUser> unCallRollUserList;

    /**
     * This may return null when the answer has no such list, so callers check before iterating.
     */
    public List<CallRollUser> getCallRollUserList() {
        return callRollUserList;
    }

    public List<CallRollUser> getUnCallRollUserList() {
        return unCallRollUserList;
    }

    /**
     * One user of a roll call list.
     */
    public static class CallRollUser extends JsonBean {

        /**
         * userId and name carry the PRIVACY level for the JSON kit, while avatar has none.
         */
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String userId;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String name;

        @JsonFieldMarker
        private String avatar;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
