/*
 * Carries the server reply to class creation: the class id, a group id and a Result object of the
 * type declared in CommonConfigResponse.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class CourseCreateClassResponse extends BaseResponseBean {


    /**
     * Primitive longs default to 0 if the reply omits them, so 0 cannot be told apart from a
     * missing id.
     */
    @JsonFieldMarker
    private long classId;

    @JsonFieldMarker
    private long groupId;


    @JsonFieldMarker
    private Result result;

    public long getClassId() {
        return classId;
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

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setResult(Result result) {
        this.result = result;
    }

}
