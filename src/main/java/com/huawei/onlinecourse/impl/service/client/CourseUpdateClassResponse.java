/*
 * Reply bean for a class update, returning the class id, display id, group id and a Result of the
 * CommonConfigResponse type; the fields match those of the create-class reply plus displayId.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class CourseUpdateClassResponse extends BaseResponseBean {

    /**
     * The ids are primitive longs and read 0 until filled, while displayId stays null.
     */
    @JsonFieldMarker
    private long classId;

    @JsonFieldMarker
    private String displayId;

    @JsonFieldMarker
    private long groupId;

    @JsonFieldMarker
    private Result result;

    public long getClassId() {
        return classId;
    }

    public String getDisplayId() {
        return displayId;
    }

    public long getGroupId() {
        return groupId;
    }

    public Result getResult() {
        return result;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setResult(Result result) {
        this.result = result;
    }

}
