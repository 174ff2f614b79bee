/*
 * Describes the request for the client.uploadChatFile call. The constructor fixes the method name
 * and a file content type, and the static block maps that method to UploadReportResBean in the
 * response registry when the class loads. Callers fill the two marked fields through the setters
 * before sending.
 */
package com.huawei.welinklite.service.compress.upload;

import com.alibaba.fastjson.JSONObject;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * 上传
 *
 */
public class UploadReportReqBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.uploadChatFile";

    private static final String KEY_BUSINESS_ID = "businessId";

    @JsonFieldMarker
    private String groupReportRequest;

    @JsonFieldMarker
    private int businessType;

    public UploadReportReqBean() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FILE);
    }

    static {
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, UploadReportResBean.class);
    }

    /**
     * Builds a separate JSON object with a single businessId key: for example, "r1" gives
     * {"businessId":"r1"}. It neither reads nor changes the bean's fields.
     */
    public String buildBusinessIdJson(String reportId) {
        JSONObject obj = new JSONObject();
        obj.put(KEY_BUSINESS_ID, reportId);
        return obj.toString();
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setGroupReportRequest(String groupReportRequest) {
        this.groupReportRequest = groupReportRequest;
    }
}
