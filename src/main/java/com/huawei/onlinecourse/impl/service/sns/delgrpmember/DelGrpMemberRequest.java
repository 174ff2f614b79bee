/*
 * Request for the SNS delGrpMember call, which deletes group members. The constructor sets the API
 * method name and a store path with the client version appended. DelGrpMemberJsonBean carries the
 * group ID, a single user ID and a list of user IDs for batch deletion, with both user fields
 * marked as privacy data.
 */
package com.huawei.onlinecourse.impl.service.sns.delgrpmember;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

import java.util.ArrayList;
import java.util.List;

public class DelGrpMemberRequest extends CourseBaseSNSRequest<DelGrpMemberRequest.DelGrpMemberJsonBean> {
    public static final String APIMETHOD = "client.delGrpMember";

    private static final String STORE_API = "IGroup/delGrpMember?clientversion=";

    public DelGrpMemberRequest() {
        this.requestJsonBean = new DelGrpMemberJsonBean();
        setMethod_(APIMETHOD);
        // VERSION_CODE is appended directly after the clientversion= query key of STORE_API.
        setStoreApi(DelGrpMemberRequest.STORE_API + VERSION_CODE);
    }

    @Override
    protected String getInterfaceName() {
        return "delGrpMember";
    }


    /**
     * 删除群成员请求参数
     */
    public static class DelGrpMemberJsonBean extends JsonBean {
        /*
        群ID
         */
        @JsonFieldMarker
        private long grpID;

        /*
        群用户id
         */
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private long userID;

        /*
        批量删除的用户ID列表
         */
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private List<Long> userList;

        public long getGrpID() {
            return grpID;
        }

        public long getUserID() {
            return userID;
        }

        public List<Long> getUserList() {
            return userList;
        }

        public void setGrpID(long grpID) {
            this.grpID = grpID;
        }

        public void setUserID(long userID) {
            this.userID = userID;
        }

        public void setUserList(List<Long> newUserList) {
            // Null or empty input is ignored and leaves any previous list in place; otherwise the
            // list is copied, so later changes by the caller do not reach the request.
            if (ListUtils.isListEmpty(newUserList)) {
                return;
            }
            userList = new ArrayList<Long>(newUserList);
        }
    }
}
