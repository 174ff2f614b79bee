/*
 * Response to a logic-class list query. Unlike the other responses here, it reports status through
 * rtnCode and rtnDesc instead of a Result block. Its data holds the class list together with a
 * totalCount.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;

import java.util.List;

public class QueryLogicClassListResponse extends BaseSecretResponse {
    @JsonFieldMarker
    private QueryLogicClassListData data;
    @JsonFieldMarker
    private int rtnCode;
    @JsonFieldMarker
    private String rtnDesc;

    /**
     * Payload bean; callers reach the list through getData().getLogicDetailList().
     */
    public static class QueryLogicClassListData extends JsonBean {
        @JsonFieldMarker
        private List<LogicDetailInfo> logicDetailList;
        @JsonFieldMarker
        private int totalCount;

        public List<LogicDetailInfo> getLogicDetailList() {
            return this.logicDetailList;
        }
    }

    public QueryLogicClassListData getData() {
        return this.data;
    }

    public int getRtnCode() {
        return this.rtnCode;
    }
}
