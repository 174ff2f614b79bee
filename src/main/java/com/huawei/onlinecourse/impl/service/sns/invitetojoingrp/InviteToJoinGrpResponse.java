package com.huawei.onlinecourse.impl.service.sns.invitetojoingrp;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

import java.util.List;

/**
 * The constants are result codes matched by value, so they must not be renumbered. They are not in
 * numeric order.
 */
public class InviteToJoinGrpResponse extends CourseBaseSNSResponse {
    /**
     * 0 is also the int default, so a body without a result field reads as INVITE_SUCCESS.
     */
    public static final int INVITE_SUCCESS = 0;
    public static final int INVITE_OVER_LIMIT = 2;
    public static final int INVITE_TOO_MUCH = 3;
    public static final int INVITE_MEMBER_EXISTS = 1009;
    public static final int INVITE_MEMBER_NOT_EXISTS = 1005;
    public static final int INVITE_SEARCH_TOO_MUCH = 1025;
    public static final int INVITE_NOT_BIND_PHONE = 1030;
    public static final int GROUP_NOT_EXIST = 1008;

    /**
     * The field name starts with a capital and matches the body key. The marked field name is what
     * the JSON mapping uses, so renaming it may leave the body null.
     */
    @JsonFieldMarker
    private InviteToJoinGrpRsp InviteToJoinGrpRsp;

    /**
     * get invite to join group response body
     *
     * @return invite to join group response body
     */
    public InviteToJoinGrpRsp getInviteToJoinGrpRsp() {
        // This is null when the reply carried no body.
        return InviteToJoinGrpRsp;
    }

    /**
     * set invite to join group response body
     *
     * @param inviteToJoinGrpRsp the response body
     */
    public void setInviteToJoinGrpRsp(InviteToJoinGrpRsp inviteToJoinGrpRsp) {
        this.InviteToJoinGrpRsp = inviteToJoinGrpRsp;
    }

    public static class InviteToJoinGrpRsp extends JsonBean {

        /**
         * These are the IDs the invite did not reach. The list is null when absent, so check it
         * before iterating.
         */
        @JsonFieldMarker
        private List<Long> failUserList;

        @JsonFieldMarker
        private String grpMbVersion;

        @JsonFieldMarker
        private String inviteTime;

        /**
         * This is a primitive int, so a missing value becomes 0.
         */
        @JsonFieldMarker
        private int result;

        /**
         * get user id which invite failed
         *
         * @return user id list which invite failed
         */
        public List<Long> getFailUserList() {
            return failUserList;
        }

        /**
         * get group member version
         *
         * @return group member version number
         */
        public String getGrpMbVersion() {
            return grpMbVersion;
        }

        /**
         * get invite time
         *
         * @return invite time string
         */
        public String getInviteTime() {
            return inviteTime;
        }

        /**
         * get result code
         *
         * @return result code
         */
        public int getResult() {
            return result;
        }

        /**
         * set user id list which invite failed
         *
         * @param failUserList user id list
         */
        public void setFailUserList(List<Long> failUserList) {
            this.failUserList = failUserList;
        }

        /**
         * set group member version number
         *
         * @param grpMbVersion group member version number
         */
        public void setGrpMbVersion(String grpMbVersion) {
            this.grpMbVersion = grpMbVersion;
        }

        /**
         * set invite time
         *
         * @param inviteTime invite time string
         */
        public void setInviteTime(String inviteTime) {
            this.inviteTime = inviteTime;
        }

        /**
         * set result code
         *
         * @param result result code
         */
        public void setResult(int result) {
            this.result = result;
        }
    }
}
