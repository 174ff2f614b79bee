/*
 * Protocol that carries a StatusQueryResult to the class creation page. ClassCreateEventHandler
 * fills it with the application status response and the team-service flag before it navigates.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;

public class StatusQuery implements Protocol {
    /**
     * Null until setRequest is called.
     */
    private StatusQueryResult request;

    public void setRequest(
            StatusQueryResult request) {
        this.request = request;
    }

    public StatusQueryResult getRequest() {
        return request;
    }

    /**
     * Holds the server response and whether class creation started from the team service entry;
     * the flag stays false unless it is set.
     */
    public static class StatusQueryResult implements Protocol.RequestParams {
        private GetApplicationStatusResponse response;
        // 是否从团队服务入口创建班级
        private boolean createFromTeamService;
        public GetApplicationStatusResponse getResponse() {
            return response;
        }

        public void setResponse(GetApplicationStatusResponse response) {
            this.response = response;
        }

        public void setCreateFromTeamService(boolean createFromTeamService) {
            this.createFromTeamService = createFromTeamService;
        }

        public boolean isCreateFromTeamService() {
            return createFromTeamService;
        }
    }
}
