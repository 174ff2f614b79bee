/*
 * Holds the reply to client.delGrpNotifyList: a result code plus a nested DelGrpNotifyListRsp,
 * which declares no fields of its own.
 */
package com.huawei.onlinecourse.impl.service.sns.delgrpnotifylist;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

public class DelGrpNotifyListResponse extends CourseBaseSNSResponse {

    @JsonFieldMarker
    private int resultCode;

    /**
     * The field name is capitalised like its type, and both the getter and setter use that same
     * name; it is null until set.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private DelGrpNotifyListRsp DelGrpNotifyListRsp;

    /**
     * the nested DelGrpNotifyListRsp object
     */
    public DelGrpNotifyListRsp getDelGrpNotifyListRsp() {
        return this.DelGrpNotifyListRsp;
    }

    /**
     * Returns this class's own resultCode field, 0 until set.
     */
    @Override
    public int getResultCode() {
        return this.resultCode;
    }

    public void setDelGrpNotifyListRsp(DelGrpNotifyListRsp DelGrpNotifyListRsp) {
        this.DelGrpNotifyListRsp = DelGrpNotifyListRsp;
    }

    @Override
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Declares no fields; only whether the object is present can be read through the getter.
     */
    public static class DelGrpNotifyListRsp extends JsonBean {

    }
}
