/*
 * Reply to the group info request, wrapping a nested GetGroupInfoRsp under the SNS base response
 * and naming the code 1008 for a missing group.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

public class CourseGetGroupInfoResponse extends CourseBaseSNSResponse {

    /**
     * 1008表示群不存在
     */
    public static final int GROUP_NOT_EXIST = 1008;

    @JsonFieldMarker
    private GetGroupInfoRsp getGroupInfoRsp;

    public GetGroupInfoRsp getGetGroupInfoRsp() {
        return getGroupInfoRsp;
    }

    public void setGetGroupInfoRsp(GetGroupInfoRsp getGroupInfoRsp) {
        this.getGroupInfoRsp = getGroupInfoRsp;
    }

    /**
     * Declares no fields of its own, so callers can use it only as present or null.
     */
    public static class GetGroupInfoRsp extends JsonBean {
    }

}
