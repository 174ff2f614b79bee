/*
 * Holds the isTeacherApplicable reply: whether the user may apply, three flags for the steps still
 * needed, a reason code with its description, and a common Result.
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class IsTeacherApplicableResponse extends BaseResponseBean {
    /**
     * A reason value named for a child account.
     */
    public static final int TYPE_CHILDREN_ACCOUNT = 1;

    /**
     * The boolean flags default to false when absent from the reply.
     */
    @JsonFieldMarker
    private boolean applicable;

    @JsonFieldMarker
    private boolean needSignAgreement;

    @JsonFieldMarker
    private boolean needUploadCertificate;

    @JsonFieldMarker
    private boolean needRealName;

    @JsonFieldMarker
    private String reasonDescrption;

    /**
     * Boxed, so it is null when the reply has no reason. Comparing the result of getReason() with
     * an int constant such as TYPE_CHILDREN_ACCOUNT unboxes it and throws NullPointerException in
     * that case.
     */
    @JsonFieldMarker
    private Integer reason;

    @JsonFieldMarker
    private Result result;

    public Integer getReason() {
        return reason;
    }

    public String getReasonDescrption() {
        return reasonDescrption;
    }

    public Result getResult() {
        return result;
    }

    public boolean isApplicable() {
        return applicable;
    }

    public boolean isNeedRealName() {
        return needRealName;
    }

    public boolean isNeedSignAgreement() {
        return needSignAgreement;
    }

    public boolean isNeedUploadCertificate() {
        return needUploadCertificate;
    }

    public void setApplicable(boolean applicable) {
        this.applicable = applicable;
    }

    public void setNeedRealName(boolean needRealName) {
        this.needRealName = needRealName;
    }

    public void setNeedSignAgreement(boolean needSignAgreement) {
        this.needSignAgreement = needSignAgreement;
    }

    public void setNeedUploadCertificate(boolean needUploadCertificate) {
        this.needUploadCertificate = needUploadCertificate;
    }

    public void setReason(Integer reason) {
        this.reason = reason;
    }

    public void setReasonDescrption(String reasonDescrption) {
        this.reasonDescrption = reasonDescrption;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
