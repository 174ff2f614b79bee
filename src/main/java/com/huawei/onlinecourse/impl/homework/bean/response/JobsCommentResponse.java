/*
 * Holds a PRIVACY-tagged list of Comment beans plus a cursor string and an int total, each set and
 * read on its own. Nothing here ties total to the list size, so callers must treat them as
 * separate values. Each nested Comment carries the comment text, its own id and its content's id,
 * a creation time string, and the author's id, nickname and picture URL, all stored exactly as
 * given.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class JobsCommentResponse extends BaseResponseBean {


    /**
     * The list is returned by reference rather than copied, and it reads null when never set.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private List<Comment> commentList ;

    /**
     * The cursor is a String passed through unchanged; this class never parses or builds it.
     */
    @JsonFieldMarker
    private String cursor;

    /**
     * A primitive int, so a total that is never set reads 0.
     */
    @JsonFieldMarker
    private int total;

    public List<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A nested item bean. Every field except comment and createTime is tagged PRIVACY.
     */
    public static class Comment extends BaseResponseBean {

        @JsonFieldMarker
        private String comment;

        /**
         * The id field names end in a capital ID, and their accessors follow suit: getCommentID,
         * getContentID and getUserID.
         */
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String commentID;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String contentID;

        /**
         * The creation time is a raw string with no parsing or format check here.
         */
        @JsonFieldMarker
        private String createTime;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String userHeadPictureURL;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String userID;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String userNickname;

        public String getComment() {
            return comment;
        }

        public String getCommentID() {
            return commentID;
        }

        public String getContentID() {
            return contentID;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUserHeadPictureURL() {
            return userHeadPictureURL;
        }

        public String getUserID() {
            return userID;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCommentID(String commentID) {
            this.commentID = commentID;
        }

        public void setContentID(String contentID) {
            this.contentID = contentID;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUserHeadPictureURL(String userHeadPictureURL) {
            this.userHeadPictureURL = userHeadPictureURL;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }
    }
}
