/*
 * Looks up a logic class by display id: setDisplayId fills the single public field, and the
 * constructor sets the method, target server and form content type.
 */
package com.huawei.onlinecourse.impl.edu.server.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.onlinecourse.impl.edu.server.response.CourseDetailInfoResponse;

public class GetLogicClassByDisplayIdRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.getLogicClassByDisplayId";

    @JsonFieldMarker
    public String display_id;

    static {
        // Registers CourseDetailInfoResponse, not LogicDetailInfoResponse, for this method. It
        // runs on class initialization, which reading the constant API_METHOD alone does not
        // trigger.
        ResponseBeanRegistry.registerResponseBean("client.ecocs.getLogicClassByDisplayId",
            CourseDetailInfoResponse.class);
    }

    public GetLogicClassByDisplayIdRequest() {
        setMethod_(API_METHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public void setDisplayId(String display_id) {
        this.display_id = display_id;
    }
}
