/*
 * Response bean for the class-id lookup. Its two marked fields, classId and orgId, are filled from
 * the server reply and keep the Java default of 0 when the reply leaves them out.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class GetClassIdResponse extends BaseResponseBean {
    @JsonFieldMarker
    private long classId;
    @JsonFieldMarker
    private long orgId;

    public long getClassId() {
        return this.classId;
    }

    public long getOrgId() {
        return this.orgId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
