/*
 * Holds the full detail of one assignment: ids for the class, course, section, group and the
 * assignment itself, creator profile fields, text content, time strings, grading settings,
 * attachments and a task list. Every field is JSON-marked and reached through a plain getter and
 * setter pair, with no checks or conversion. The numeric ids are primitive longs, so an unset id
 * reads 0, while unset strings and lists read null. The nested StaticsBean is a separate bean with
 * three int counts that nothing else in this class refers to.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.AttachmentBean;

import java.util.List;

public class AssignmentTemplateDetailResponse extends BaseResponseBean {

    /**
     * getAttachment returns this same list, not a copy, so changes a caller makes to it show up in
     * this object. The field stays null until it is set.
     */
    @JsonFieldMarker
    private List<AttachmentBean> attachment;

    /**
     * A primitive long reads 0 if it is never set, and callers cannot tell that apart from a real
     * id of 0. courseId and sectionId behave the same way.
     */
    @JsonFieldMarker
    private long classId;

    @JsonFieldMarker
    private String className;

    /**
     * content, creator, creatorHeadPictureURL and creatorNickname are the only fields in this
     * class tagged SecurityLevel.PRIVACY; the rest carry only the JSON marker.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String content;

    @JsonFieldMarker
    private long courseId;

    /**
     * createTime, deadline and updateTime are kept as raw strings with no parsing here, so callers
     * must do any comparing or formatting.
     */
    @JsonFieldMarker
    private String createTime;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String creator;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String creatorHeadPictureURL;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String creatorNickname;

    @JsonFieldMarker
    private String deadline;

    /**
     * gradePolicy and gradeType are stored exactly as the strings given, with no mapping to a
     * fixed set of values.
     */
    @JsonFieldMarker
    private String gradePolicy;

    @JsonFieldMarker
    private String gradeType;

    /**
     * groupId is a String, while classId, courseId and sectionId are longs, so the group id keeps
     * whatever text form it arrives in.
     */
    @JsonFieldMarker
    private String groupId;

    @JsonFieldMarker
    private String groupName;

    /**
     * The assignment's own id is a String, unlike the long class, course and section ids above.
     */
    @JsonFieldMarker
    private String id;

    @JsonFieldMarker
    private long sectionId;

    @JsonFieldMarker
    private String sectionName;

    @JsonFieldMarker
    private String status;

    /**
     * The TaskInfoResponse entries are stored and returned by reference, like attachment, and read
     * null when never set.
     */
    @JsonFieldMarker
    private List<TaskInfoResponse> taskList;

    @JsonFieldMarker
    private String title;

    /**
     * type is a free String here, with nothing checked against known values.
     */
    @JsonFieldMarker
    private String type;

    @JsonFieldMarker
    private String updateTime;

    public List<AttachmentBean> getAttachment() {
        return attachment;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getContent() {
        return content;
    }

    public long getCourseId() {
        return courseId;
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

    public String getDeadline() {
        return deadline;
    }

    public String getGradePolicy() {
        return gradePolicy;
    }

    public String getGradeType() {
        return gradeType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public long getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getStatus() {
        return status;
    }

    public List<TaskInfoResponse> getTaskList() {
        return taskList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAttachment(List<AttachmentBean> attachment) {
        this.attachment = attachment;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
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

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setGradePolicy(String gradePolicy) {
        this.gradePolicy = gradePolicy;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskList(List<TaskInfoResponse> taskList) {
        this.taskList = taskList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A nested bean of three int counters, each set on its own; nothing here enforces any relation
     * among submitted, toReview and total.
     */
    public static class StaticsBean extends BaseResponseBean {

        /**
         * All three counts are primitive ints, so a count that is never set reads 0, not null.
         */
        @JsonFieldMarker
        private int submitted;
        @JsonFieldMarker
        private int toReview;
        @JsonFieldMarker
        private int total;

        public int getSubmitted() {
            return submitted;
        }

        public int getToReview() {
            return toReview;
        }

        public int getTotal() {
            return total;
        }

        public void setSubmitted(int submitted) {
            this.submitted = submitted;
        }

        public void setToReview(int toReview) {
            this.toReview = toReview;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
