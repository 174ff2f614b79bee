package com.huawei.appgallery.liveservice.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

/**
 * Answer of client.getLivecast: the group's live broadcasts; callers read the first one.
 */
public class QueryLiveCastResponseBean extends BaseResponseBean {
    @JsonFieldMarker
    private List<LiveCastInfoService> livecastInfoList;

    public List<LiveCastInfoService> getLiveCastInfoList() {
        return this.livecastInfoList;
    }
}
