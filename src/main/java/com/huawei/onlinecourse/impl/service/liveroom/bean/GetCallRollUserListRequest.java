/*
 * Request bean for the getCallRollUserList method, sent as form content to the server.des target
 * with a single serialized field, callRollId.
 */
package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetCallRollUserListRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getCallRollUserList";

    public GetCallRollUserListRequest() {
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
     * Marked for the JSON kit; a new request holds 0 until setCallRollId is called.
     */
    @JsonFieldMarker
    private long callRollId;
}
