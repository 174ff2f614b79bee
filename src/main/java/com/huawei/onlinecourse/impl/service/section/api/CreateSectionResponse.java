/*
 * Holds the reply to a section creation. data is a SectionInfo and result is the shared Result
 * type from the course-config response. Both stay null until their setters are called, and the
 * accessors neither copy nor check them.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;
import com.huawei.onlinecourse.impl.service.section.bean.SectionInfo;

public class CreateSectionResponse extends BaseResponseBean {

    @JsonFieldMarker
    private SectionInfo data;

    @JsonFieldMarker
    private Result result;

    public SectionInfo getData() {
        return this.data;
    }

    public Result getResult() {
        return this.result;
    }

    public void setData(SectionInfo data) {
        this.data = data;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
