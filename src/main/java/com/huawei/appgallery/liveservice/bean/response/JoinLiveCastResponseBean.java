/*
 * Response to a join request, holding an int joinResult coded by the JOIN_RESULT constants and
 * optional livecast info. toString builds a one-line form with the base return code for logging.
 */
package com.huawei.appgallery.liveservice.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class JoinLiveCastResponseBean extends BaseResponseBean {

    /**
     * Result codes 0 to 5 for comparison with joinResult; only 0 is named success.
     */
    public static final int JOIN_RESULT_CANCEL = 4;

    public static final int JOIN_RESULT_END = 5;

    public static final int JOIN_RESULT_NOT_BEGIN = 3;

    public static final int JOIN_RESULT_NOT_GROUP = 1;

    public static final int JOIN_RESULT_NO_LIVECSAST = 2;

    public static final int JOIN_RESULT_SUCCESS = 0;

    /**
     * Starts at 0, the value of JOIN_RESULT_SUCCESS, so an unset result reads as success.
     */
    @JsonFieldMarker
    private int joinResult;

    @JsonFieldMarker
    private LiveCastInfoService livecastInfo;

    public int getJoinResult() {
        return this.joinResult;
    }

    public LiveCastInfoService getLiveCastInfo() {
        return this.livecastInfo;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[RtnCode]:");
        stringBuilder.append(getRtnCode_());
        stringBuilder.append("[joinResult]:");
        stringBuilder.append(this.joinResult);
        // The info section is left out when livecastInfo is null, e.g. a return code printing as 0
        // with joinResult 3 gives "[RtnCode]:0[joinResult]:3".
        if (this.livecastInfo != null) {
            stringBuilder.append(",[liveCastInfo]:");
            stringBuilder.append(this.livecastInfo.toString());
        }
        return stringBuilder.toString();
    }
}
