/*
 * Models the reply to client.getGrpNotifyList: a GetGrpNotifyListRsp holding a list of GroupNotify
 * entries and a hasMore value kept as an int. Unlike the other responses here, this class declares
 * no resultCode field or override of its own.
 */
package com.huawei.onlinecourse.impl.service.sns.getgrpnotifylist;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.api.bean.GroupNotify;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

import java.util.List;

public class GetGrpNotifyListResponse extends CourseBaseSNSResponse {

    /**
     * The field name matches its type; the getter returns null when it was not set.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private GetGrpNotifyListRsp GetGrpNotifyListRsp;

    public GetGrpNotifyListRsp getGetGrpNotifyListRsp() {
        return this.GetGrpNotifyListRsp;
    }

    public void setGetGrpNotifyListRsp(GetGrpNotifyListRsp GetGrpNotifyListRsp) {
        this.GetGrpNotifyListRsp = GetGrpNotifyListRsp;
    }

    public static class GetGrpNotifyListRsp extends JsonBean {
        /**
         * Null until set; tagged PRIVACY like the enclosing field.
         */
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private List<GroupNotify> groupNotifyList;

        /**
         * Kept as an int with default 0; its values are not checked here.
         */
        @JsonFieldMarker
        private int hasMore;

        public List<GroupNotify> getGroupNotifyList() {
            return this.groupNotifyList;
        }

        public int getHasMore() {
            return hasMore;
        }

        public void setGroupNotifyList(List<GroupNotify> groupNotifyList) {
            this.groupNotifyList = groupNotifyList;
        }

        public void setHasMore(int hasMore) {
            this.hasMore = hasMore;
        }
    }
}
