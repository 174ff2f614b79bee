/*
 * Models a task list. data holds TaskBean entries, each of which may carry a nested list of
 * SubmissonBean records, and total is a separate count set on its own. Nothing here checks that
 * total matches data.size(), so the two are read independently. The list itself, the assignee
 * nickname and the picture URL are the fields tagged PRIVACY.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

/**
 * 获取任务列表
 */
public class TaskListResponse extends BaseResponseBean {
    /**
     * Stays null until setData is called, so a caller iterating it must check for null as well as
     * for an empty list.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private List<TaskBean> data;

    /**
     * A primitive int, so an unset total reads as 0 rather than null. It is not derived from data.
     */
    @JsonFieldMarker
    private int total;

    public List<TaskBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<TaskBean> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One task in the list. Unlike TaskInfoResponse, its id, instance id, excellent and status are
     * numbers and expiry is a boolean. The assignee's nickname and picture travel with it.
     */
    public static class TaskBean extends JsonBean {
        /**
         * assign to
         */
        @JsonFieldMarker
        private String assignTo;

        /**
         * Tagged PRIVACY together with the nickname, while assignTo itself carries no security
         * tag.
         */
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String assigneeHeadPictureURL;

        /**
         * assigneeNickname
         */
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String assigneeNickname;

        /**
         * create time
         */
        @JsonFieldMarker
        private String createTime;

        /**
         * excellent
         */
        @JsonFieldMarker
        private int excellent;

        /**
         * expiry
         */
        @JsonFieldMarker
        private boolean expiry;

        /**
         * id
         */
        @JsonFieldMarker
        private long id;

        /**
         * instance id
         */
        @JsonFieldMarker
        private long instanceId;

        /**
         * status
         */
        @JsonFieldMarker
        private int status;

        /**
         * submission list
         */
        @JsonFieldMarker
        private List<SubmissonBean> submissonList;

        /**
         * update time
         */
        @JsonFieldMarker
        private String updateTime;

        public String getAssignTo() {
            return assignTo;
        }

        public String getAssigneeHeadPictureURL() {
            return assigneeHeadPictureURL;
        }

        public String getAssigneeNickname() {
            return assigneeNickname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getExcellent() {
            return excellent;
        }

        /**
         * This boolean getter uses the get prefix, unlike isExpire() in TaskResponse.TaskBaseInfo,
         * so code reading both must call different method names.
         */
        public boolean getExpiry() {
            return expiry;
        }

        public long getId() {
            return id;
        }

        public long getInstanceId() {
            return instanceId;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes are seen by every
         * holder of this bean.
         */
        public List<SubmissonBean> getSubmissonList() {
            return submissonList;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAssignTo(String assignTo) {
            this.assignTo = assignTo;
        }

        public void setAssigneeHeadPictureURL(String assigneeHeadPictureURL) {
            this.assigneeHeadPictureURL = assigneeHeadPictureURL;
        }

        public void setAssigneeNickname(String assigneeNickname) {
            this.assigneeNickname = assigneeNickname;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExcellent(int excellent) {
            this.excellent = excellent;
        }

        public void setExpiry(boolean expiry) {
            this.expiry = expiry;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setInstanceId(long instanceId) {
            this.instanceId = instanceId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Keeps the given list reference, so later changes to that list show through
         * getSubmissonList.
         */
        public void setSubmissonList(List<SubmissonBean> submissonList) {
            this.submissonList = submissonList;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * One submission attached to a task. Its create and update times are ints, unlike the
         * String times on TaskBean, so the two cannot be compared without converting one of them.
         */
        public static class SubmissonBean extends JsonBean {
            /**
             * A primitive int, so an absent value reads as 0.
             */
            @JsonFieldMarker
            private int createTime;

            /**
             * id
             */
            @JsonFieldMarker
            private long id;

            /**
             * submission type
             */
            @JsonFieldMarker
            private int type;

            /**
             * Also an int that reads 0 when unset, the same as createTime.
             */
            @JsonFieldMarker
            private int updateTime;

            public int getCreateTime() {
                return createTime;
            }

            public long getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getUpdateTime() {
                return updateTime;
            }

            public void setCreateTime(int createTime) {
                this.createTime = createTime;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdateTime(int updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
