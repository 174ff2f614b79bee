package com.huawei.appmarket.framework.bean.operreport;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

/**
 * Reports one user operation to the store server: which operation (id), on what (content), and
 * its result or position.
 */
public class OperReportRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.operReport";

    /**
     * The switch for all operation reports; while it is off nothing is built or sent.
     */
    public static boolean sEnableOperReport = true;

    static {
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, ResponseBean.class);
    }

    @JsonFieldMarker
    private String operId;

    @JsonFieldMarker
    private String content;

    @JsonFieldMarker
    private int result;

    public OperReportRequest() {
        setMethod_(APIMETHOD);
    }

    public static OperReportRequest newInstance(String operId, String content, int result) {
        OperReportRequest request = new OperReportRequest();
        request.operId = operId;
        request.content = content;
        request.result = result;
        return request;
    }
}
