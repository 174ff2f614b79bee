/*
 * Builds the request to remove members from a group. The constructor attaches an empty
 * DelGrpMemberJsonBean and sets the method and store path. Callers then set the group ID, the user
 * ID and the member ID list before genBody turns the body into JSON.
 */
package com.huawei.appgallery.teamservice.bean.sns.team;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除群成员的Request bean
 */
public class TeamDelGrpMemberRequestBean extends TeamBaseSNSRequestBean<TeamDelGrpMemberRequestBean.DelGrpMemberJsonBean> {
    public static final String APIMETHOD = "team.delGrpMember";

    /**
     * With a version code of 100, this becomes IGroup/delGrpMember?clientversion=100.
     */
    private static final String STORE_API = "IGroup/delGrpMember?clientversion=";

    public TeamDelGrpMemberRequestBean() {
        this.requestJsonBean = new DelGrpMemberJsonBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }

    public static class DelGrpMemberJsonBean extends JsonBean {
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long grpID;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private List<Long> userList;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String userID;

        public void setGrpID(long grpID) {
            this.grpID = grpID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        /**
         * If ListUtils.isListEmpty reports the list empty, the call does nothing and any
         * earlier list stays. Otherwise a shallow copy is kept, so later changes to the caller's
         * list don't reach the request.
         */
        public void setUserList(List<Long> userList) {
            if (ListUtils.isListEmpty(userList)) {
                return;
            }
            this.userList = new ArrayList<>(userList);
        }
    }

    @Override
    public String getInterfaceName() {
        // The same as APIMETHOD without its "team." prefix.
        return "delGrpMember";
    }
}
