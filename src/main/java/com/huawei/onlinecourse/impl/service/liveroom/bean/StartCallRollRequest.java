package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * Starts a call roll lasting duration seconds. It uses the same form and server setup as the other call-roll
 * requests; the server answers with StartCallRollResponse.
 */
public class StartCallRollRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.startCallRoll";

    @JsonFieldMarker
    private int duration;

    public StartCallRollRequest() {
        super();
        setMethod_(APIMETHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
