/*
 * Requests the detail of one logic class by id, with an int flag field for section detail. The
 * constructor sets the method, form content type and target server.
 */
package com.huawei.onlinecourse.impl.edu.server.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class LogicClassDetailRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.getLogicClassDetail";

    @JsonFieldMarker
    private long logicClassId;

    /**
     * Stays 0 until setShowSectionDetail is called.
     */
    @JsonFieldMarker
    private int showSectionDetail;

    public LogicClassDetailRequest() {
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        this.targetServer = "server.des";
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }

    public void setShowSectionDetail(int showSectionDetail) {
        this.showSectionDetail = showSectionDetail;
    }
}
