package com.huawei.onlinecourse.impl.service.sns.agreetojoingroup;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.c;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

/**
 * Response of approveGrpApply. The nested ApproveGrpApplyRsp result is kept apart from resultCode.
 */
public class ApproveGrpApplyResponse extends CourseBaseSNSResponse {
    /**
     * This field has the same name as its nested type, and Java resolves each by context.
     */
    @c
    private ApproveGrpApplyRsp ApproveGrpApplyRsp;
    @c
    private int resultCode;

    public static class ApproveGrpApplyRsp extends JsonBean {
        @c
        private int result;

        public int getResult() {
            return this.result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    /**
     * Reads and writes this class's own resultCode field.
     */
    @Override
    public int getResultCode() {
        return this.resultCode;
    }

    @Override
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public ApproveGrpApplyRsp getApproveGrpApplyRsp() {
        return this.ApproveGrpApplyRsp;
    }

    public void setApproveGrpApplyRsp(ApproveGrpApplyRsp rsp) {
        this.ApproveGrpApplyRsp = rsp;
    }
}
