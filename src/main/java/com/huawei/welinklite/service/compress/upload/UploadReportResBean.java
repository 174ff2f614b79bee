/*
 * Response bean for the upload call, registered by UploadReportReqBean, holding a reportId field
 * marked for JSON mapping.
 */
package com.huawei.welinklite.service.compress.upload;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 上传bean
 */
public class UploadReportResBean extends BaseResponseBean {
    @JsonFieldMarker
    private String reportId;
}
