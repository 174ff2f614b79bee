/*
 * Carries task statistics: counts of passed, to-review and to-submit tasks, a total, a role
 * string, and a nested task record in myTask. Each count is an independent int set on its own, and
 * nothing here adds them up or checks them against total. The nested TaskBaseInfo mirrors the one
 * in TaskResponse but uses primitive long ids, so an unset id reads as 0 there instead of null.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 作业统计
 */
public class TaskStaticResponse extends BaseResponseBean {

    /**
     * The whole nested record is tagged PRIVACY, while its own id fields carry no tag, unlike
     * TaskResponse where the ids themselves are tagged. The field stays null until setMyTask is
     * called.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private TaskBaseInfo myTask;

    /**
     * 已通过数
     */
    @JsonFieldMarker
    private int passCount;

    /**
     * A plain String with no fixed set of values enforced here, so callers comparing it must match
     * the exact text received.
     */
    @JsonFieldMarker
    private String role;

    /**
     * Like the other counts, an int that reads 0 when unset, so a missing count and a real zero
     * look the same.
     */
    @JsonFieldMarker
    private int toReviewCount;

    @JsonFieldMarker
    private int toSubmitCount;

    /**
     * 总的任务数
     */
    @JsonFieldMarker
    private int total;

    public TaskBaseInfo getMyTask() {
        return myTask;
    }

    public int getPassCount() {
        return passCount;
    }

    public String getRole() {
        return role;
    }

    public int getToReviewCount() {
        return toReviewCount;
    }

    public int getToSubmitCount() {
        return toSubmitCount;
    }

    public int getTotal() {
        return total;
    }

    public void setMyTask(TaskBaseInfo myTask) {
        this.myTask = myTask;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setToReviewCount(int toReviewCount) {
        this.toReviewCount = toReviewCount;
    }

    public void setToSubmitCount(int toSubmitCount) {
        this.toSubmitCount = toSubmitCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Has the same fields and accessors as TaskResponse.TaskBaseInfo but is a separate type, so an
     * instance of one cannot be passed where the other is expected.
     */
    public static class TaskBaseInfo extends JsonBean {
        /**
         * createTime
         */
        @JsonFieldMarker
        private String createTime;

        /**
         * excellent
         */
        @JsonFieldMarker
        private int excellent;

        /**
         * id
         */
        @JsonFieldMarker
        private long id;

        /**
         * instanceId
         */
        @JsonFieldMarker
        private long instanceId;

        @JsonFieldMarker
        private boolean isExpire;

        @JsonFieldMarker
        private int status;

        /**
         * updateTime
         */
        @JsonFieldMarker
        private String updateTime;

        public String getCreateTime() {
            return createTime;
        }

        public int getExcellent() {
            return excellent;
        }

        /**
         * A primitive long, so 0 stands for both an unset id and an actual id of 0.
         */
        public long getId() {
            return id;
        }

        public long getInstanceId() {
            return instanceId;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public boolean isExpire() {
            return isExpire;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExcellent(int excellent) {
            this.excellent = excellent;
        }

        public void setExpire(boolean expire) {
            isExpire = expire;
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

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
