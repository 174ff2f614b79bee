/*
 * Response bean whose status field holds the complaint state parsed from the server. The two
 * constants name the values 0 (unreported) and 1 (reported).
 */
package com.huawei.onlinecourse.impl.service.classcoursereport;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class GetUserComplainStatusResponse extends BaseResponseBean {
    /**
     * The complaint has not been reported.
     */
    public static final int REPORT_STATUS_UNREPORTED = 0;
    /**
     * Status reported
     */
    public static final int REPORT_STATUS_REPORTED = 1;

    /**
     * Report status
     */
    @JsonFieldMarker
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
