/*
 * Response to a start request, holding an int startResult and the livecast info, both JSON-marked
 * and settable; toString writes them with the base return code for logging.
 */
package com.huawei.appgallery.liveservice.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class StartLiveCastResponseBean extends BaseResponseBean {

    @JsonFieldMarker
    private LiveCastInfoService livecastInfo;

    /**
     * Primitive int, so it reads 0 until set.
     */
    @JsonFieldMarker
    private int startResult;

    public LiveCastInfoService getLiveCastInfo() {
        return this.livecastInfo;
    }

    public int getStartResult() {
        return this.startResult;
    }

    public void setLivecastInfo(LiveCastInfoService livecastInfo) {
        this.livecastInfo = livecastInfo;
    }

    public void setStartResult(int startResult) {
        this.startResult = startResult;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[RtnCode]:");
        stringBuilder.append(getRtnCode_());
        stringBuilder.append("[startResult]:");
        stringBuilder.append(this.startResult);
        // Unlike JoinLiveCastResponseBean, the info label is always written, with "is null" in
        // place of absent info, e.g. "[RtnCode]:0[startResult]:1,[liveCastInfo]:is null".
        stringBuilder.append(",[liveCastInfo]:");
        LiveCastInfoService livecastInfo = this.livecastInfo;
        String nullText = "is null";
        String infoText = livecastInfo == null ? nullText : livecastInfo.toString();
        stringBuilder.append(infoText);
        return stringBuilder.toString();
    }
}
