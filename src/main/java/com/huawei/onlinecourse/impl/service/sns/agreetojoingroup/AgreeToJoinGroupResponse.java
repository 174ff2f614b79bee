/*
 * Holds the reply to the agree-to-join-group call: a top-level resultCode and a nested
 * AgreeToJoinGrpRsp with its own integer result, both read and written through plain accessors.
 */
package com.huawei.onlinecourse.impl.service.sns.agreetojoingroup;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

public class AgreeToJoinGroupResponse extends CourseBaseSNSResponse {
    @JsonFieldMarker
    private AgreeToJoinGrpRsp AgreeToJoinGrpRsp;
    @JsonFieldMarker
    private int resultCode;

    public static class AgreeToJoinGrpRsp extends JsonBean {
        @JsonFieldMarker
        private int result;

        public int getResult() {
            return this.result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    /**
     * Overrides the base class accessors so the result code is read from and written to this
     * class's own marked resultCode field.
     */
    @Override
    public int getResultCode() {
        return this.resultCode;
    }

    @Override
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public AgreeToJoinGrpRsp getAgreeToJoinGrpRsp() {
        return this.AgreeToJoinGrpRsp;
    }

    public void setAgreeToJoinGrpRsp(AgreeToJoinGrpRsp rsp) {
        this.AgreeToJoinGrpRsp = rsp;
    }
}
