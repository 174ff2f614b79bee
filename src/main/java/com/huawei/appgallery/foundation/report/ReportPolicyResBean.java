/*
 * Response bean for the report policy request, holding a list of report URLs and a sites string as
 * marked JSON fields, with no accessors.
 */
package com.huawei.appgallery.foundation.report;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class ReportPolicyResBean extends BaseResponseBean{
    @JsonFieldMarker
    private List<String> reportUrl;

    @JsonFieldMarker
    private String sites;
}
