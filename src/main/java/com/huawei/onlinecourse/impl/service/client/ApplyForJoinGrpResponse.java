/*
 * Holds the reply to the join-group request: the SNS base response wraps a nested
 * ApplyForJoinGrpRsp whose result code reports the outcome and whose grpMbVersion string comes
 * back alongside it. The class constants give names to the result codes 0, 1 and 2.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

/**
 * client.applyForJoinGrp消息响应类
 */
public class ApplyForJoinGrpResponse extends CourseBaseSNSResponse {
    /**
     * 加入群成功
     */
    public static final int APPLY_SUCCESS = 0;

    /**
     * 等待审批
     */
    public static final int WAIT_APPROVE = 1;

    /**
     * 超出限制
     */
    public static final int OVER_LIMIT = 2;

    /**
     * Null until set, so callers check it before reading result.
     */
    @JsonFieldMarker
    private ApplyForJoinGrpRsp ApplyForJoinGrpRsp;

    public ApplyForJoinGrpRsp getApplyForJoinGrpRsp() {
        return ApplyForJoinGrpRsp;
    }

    public void setApplyForJoinGrpRsp(ApplyForJoinGrpRsp applyForJoinGrpRsp) {
        ApplyForJoinGrpRsp = applyForJoinGrpRsp;
    }

    public static class ApplyForJoinGrpRsp extends JsonBean {
        /**
         * Holds one of the class constants; as an int it starts at 0, the same value as
         * APPLY_SUCCESS.
         */
        @JsonFieldMarker
        private int result;

        @JsonFieldMarker
        private String grpMbVersion;

        public String getGrpMbVersion() {
            return grpMbVersion;
        }

        public int getResult() {
            return result;
        }

        public void setGrpMbVersion(String grpMbVersion) {
            this.grpMbVersion = grpMbVersion;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
