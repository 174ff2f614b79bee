/*
 * Models the reply of the contact-matching call. The response holds one MatchContactsRsp, whose
 * list gives one ContactInfo per entry with a user ID, nickname, two image URLs, a needVerify flag
 * and a phone digest. Each entry repeats a phoneDigest, the same kind of field the request sends.
 * Unlike the request side, none of these fields carry the privacy security annotation.
 */
package com.huawei.onlinecourse.impl.service.sns.matchcontacts;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

import java.util.List;

/**
 * matchcontacts response
 *
 */
public class MatchContactsResponse extends CourseBaseSNSResponse {
    /**
     * Field and nested type share a name; in the setter, the bare name MatchContactsRsp resolves
     * to this field.
     */
    @JsonFieldMarker
    private MatchContactsRsp MatchContactsRsp;

    public MatchContactsRsp getMatchContactsRsp() {
        return MatchContactsRsp;
    }

    public void setMatchContactsRsp(MatchContactsRsp matchContactsRsp) {
        MatchContactsRsp = matchContactsRsp;
    }

    /**
     * ContactInfo
     *
     */
    public static class ContactInfo extends JsonBean {
        @JsonFieldMarker
        private String imageURL;

        @JsonFieldMarker
        private String imageURLDownload;

        /**
         * Stored as an int, not a boolean, so callers compare it against the values the reply
         * uses; it reads 0 when unset.
         */
        @JsonFieldMarker
        private int needVerify;

        @JsonFieldMarker
        private String nickName;

        @JsonFieldMarker
        private String phoneDigest;

        /**
         * A long, so it fits List<Long> fields such as the userList of InviteToJoinGrpRequest
         * without conversion, but it needs String.valueOf for the String userID in
         * MatchContactsRequest.
         */
        @JsonFieldMarker
        private long userID;

        public String getImageURL() {
            return imageURL;
        }

        public String getImageURLDownload() {
            return imageURLDownload;
        }

        public int getNeedVerify() {
            return needVerify;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoneDigest() {
            return phoneDigest;
        }

        public long getUserID() {
            return userID;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public void setImageURLDownload(String imageURLDownload) {
            this.imageURLDownload = imageURLDownload;
        }

        public void setNeedVerify(int needVerify) {
            this.needVerify = needVerify;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhoneDigest(String phoneDigest) {
            this.phoneDigest = phoneDigest;
        }

        public void setUserID(long userID) {
            this.userID = userID;
        }
    }

    /**
     * MatchContactsRsp
     *
     */
    public static class MatchContactsRsp extends JsonBean {
        @JsonFieldMarker
        private List<ContactInfo> contactInfoList;

        public List<ContactInfo> getContactInfoList() {
            return contactInfoList;
        }

        public void setContactInfoList(List<ContactInfo> contactInfoList) {
            this.contactInfoList = contactInfoList;
        }
    }
}
