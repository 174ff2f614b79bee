/*
 * Response for the delGrpMember call; its single marked field holds the parsed nested body, which
 * carries grpMbVersion as a string.
 */
package com.huawei.onlinecourse.impl.service.sns.delgrpmember;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

public class DelGrpMemberResponse extends CourseBaseSNSResponse {

    /**
     * The field has the same name as its type, and this class exposes no getter for it.
     */
    @JsonFieldMarker
    private DelGrpMemberRsp DelGrpMemberRsp;

    private static class DelGrpMemberRsp extends JsonBean {
        @JsonFieldMarker
        private String grpMbVersion;

        public String getGrpMbVersion() {
            return grpMbVersion;
        }

        public void setGrpMbVersion(String grpMbVersion) {
            this.grpMbVersion = grpMbVersion;
        }
    }
}
