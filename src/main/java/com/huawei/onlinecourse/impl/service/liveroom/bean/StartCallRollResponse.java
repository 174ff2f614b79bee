/*
 * Response bean for starting a roll call, holding a long callRollId and an int totalCount.
 */
package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class StartCallRollResponse extends BaseResponseBean {
    public long getCallRollId() {
        return callRollId;
    }

    public void setCallRollId(long callRollId) {
        this.callRollId = callRollId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Both fields are 0 in a new instance until they are set from the response.
     */
    @JsonFieldMarker
    private long callRollId;
    @JsonFieldMarker
    private int totalCount;
}
