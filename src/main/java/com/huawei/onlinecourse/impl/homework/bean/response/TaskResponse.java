/*
 * Wraps a single task's details in the data field; the outer response only stores and returns one
 * TaskBaseInfo. That record holds times as Strings, excellent and status as ints, an expiry flag
 * and boxed Long ids. The nested class shares its name with TaskStaticResponse.TaskBaseInfo but is
 * a different type, so code using both must qualify it with its outer class.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 作业详情响应参数
 */
public class TaskResponse extends BaseResponseBean {

    /**
     * Null until setData is called, so callers must check it before reading any task field.
     */
    @JsonFieldMarker
    private TaskBaseInfo data;

    public TaskBaseInfo getData() {
        return data;
    }

    public void setData(TaskBaseInfo data) {
        this.data = data;
    }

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
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private Long id;

        /**
         * instanceId
         */
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private Long instanceId;

        /**
         * The field keeps the is prefix. Its getter is isExpire() and its setter is setExpire(),
         * so the accessor names do not match the field name exactly.
         */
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
         * Returns a boxed Long that is null when no id was set. Unboxing it into a long without a
         * check throws a NullPointerException.
         */
        public Long getId() {
            return id;
        }

        public Long getInstanceId() {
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

        public void setId(Long id) {
            this.id = id;
        }

        public void setInstanceId(Long instanceId) {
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
