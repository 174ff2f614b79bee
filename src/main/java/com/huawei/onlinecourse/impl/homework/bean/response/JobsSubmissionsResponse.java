/*
 * Holds a list of Submission beans and an int total, set and read separately with no check that
 * total matches the list size. Each Submission carries attachments, text content, creator details,
 * a grade string, its id and taskId, an int type and two time strings, all stored exactly as
 * given. Inside Submission, only content, creatorNickname, id and taskId are tagged PRIVACY.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.AttachmentBean;

import java.util.List;

public class JobsSubmissionsResponse extends BaseResponseBean {
    /**
     * The list is stored and returned by reference and reads null until set.
     */
    @JsonFieldMarker
    private List<Submission> list;

    /**
     * A primitive int, so a total that is never set reads 0.
     */
    @JsonFieldMarker
    private int total;

    public List<Submission> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<Submission> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class Submission extends BaseResponseBean {
        /**
         * The attachment list is kept as the same reference it was given, and it is null until
         * set.
         */
        @JsonFieldMarker
        private List<AttachmentBean> attachments ;
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String content;

        @JsonFieldMarker
        private String createTime;

        /**
         * creator and creatorHeadPictureURL carry only the JSON marker, not the PRIVACY tag that
         * content and creatorNickname have.
         */
        @JsonFieldMarker
        private String creator;

        @JsonFieldMarker
        private String creatorHeadPictureURL;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String creatorNickname;

        /**
         * The grade is kept as a String, so any numeric use needs parsing by the caller.
         */
        @JsonFieldMarker
        private String grade;

        //作业id
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String id;

        /**
         * taskId is a PRIVACY-tagged String like id just above, and both read null when absent.
         */
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String taskId;

        //类型
        @JsonFieldMarker
        private int type;

        /**
         * createTime and updateTime are raw strings; nothing here parses or orders them.
         */
        @JsonFieldMarker
        private String updateTime;

        public List<AttachmentBean> getAttachments() {
            return attachments;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreator() {
            return creator;
        }

        public String getCreatorHeadPictureURL() {
            return creatorHeadPictureURL;
        }

        public String getCreatorNickname() {
            return creatorNickname;
        }

        public String getGrade() {
            return grade;
        }

        public String getId() {
            return id;
        }

        public String getTaskId() {
            return taskId;
        }

        /**
         * type is a primitive int, so it reads 0 when the field was never set, and 0 cannot be
         * told apart from an absent value.
         */
        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAttachments(List<AttachmentBean> attachments) {
            this.attachments = attachments;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setCreatorHeadPictureURL(String creatorHeadPictureURL) {
            this.creatorHeadPictureURL = creatorHeadPictureURL;
        }

        public void setCreatorNickname(String creatorNickname) {
            this.creatorNickname = creatorNickname;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
