/*
 * Request bean for stopCallRoll, built like the respond request: form content, the server.des
 * target and one callRollId field.
 */
package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class StopCallRollRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.stopCallRoll";

    public StopCallRollRequest() {
        super();
        setMethod_(APIMETHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getCallRollId() {
        return callRollId;
    }

    public void setCallRollId(long callRollId) {
        // Stores the id as given; there is no check against 0 or negative ids.
        this.callRollId = callRollId;
    }

    @JsonFieldMarker
    private long callRollId;
}
