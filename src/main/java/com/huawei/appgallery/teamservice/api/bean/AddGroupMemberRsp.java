/*
 * Holds the outcome of adding members to a group: an int result code and a list of per-account
 * failure entries. Each failure entry gives the user ID, the account string and its own res code.
 */
package com.huawei.appgallery.teamservice.api.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

public class AddGroupMemberRsp extends JsonBean {
    @JsonFieldMarker
    public int result;

    /**
     * One entry per account that was not added. userID and userAccount carry the PRIVACY tag; res
     * does not.
     */
    public static class FailedGroupUserAccount extends JsonBean {

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public long userID;


        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public String userAccount;


        @JsonFieldMarker
        public int res;
    }

    /**
     * This field is private, so other code reaches it only through the getter and setter below. It
     * stays null until it is set.
     */
    @JsonFieldMarker
    private List<FailedGroupUserAccount> failedUserAccList;

    public List<FailedGroupUserAccount> getFailedUserAccList() {
        return failedUserAccList;
    }

    public void setFailedUserAccList(List<FailedGroupUserAccount> failedUserAccList) {
        this.failedUserAccList = failedUserAccList;
    }
}
