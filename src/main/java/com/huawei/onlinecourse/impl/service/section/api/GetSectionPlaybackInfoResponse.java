/*
 * Holds the reply to a playback info request. playUrl is a string returned exactly as stored, with
 * no format check, and result is the shared Result; both are null until set.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class GetSectionPlaybackInfoResponse extends BaseResponseBean {

    @JsonFieldMarker
    private String playUrl;

    @JsonFieldMarker
    private Result result;

    public String getPlayUrl() {
        return this.playUrl;
    }

    public Result getResult() {
        return this.result;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
