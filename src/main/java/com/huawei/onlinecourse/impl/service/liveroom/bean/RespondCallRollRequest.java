/*
 * Request bean for respondCallRoll, sent as form content to the server.des target, carrying the id
 * of the roll call to respond to.
 */
package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class RespondCallRollRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.respondCallRoll";

    public RespondCallRollRequest() {
        super();
        setMethod_(APIMETHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getCallRollId() {
        return callRollId;
    }

    public void setCallRollId(long callRollId) {
        this.callRollId = callRollId;
    }

    /**
     * Its only JSON field; a new request holds 0 until setCallRollId is called.
     */
    @JsonFieldMarker
    private long callRollId;
}
