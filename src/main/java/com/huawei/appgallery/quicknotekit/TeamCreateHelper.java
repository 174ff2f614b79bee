/*
 * Creates a group on the server and turns the asynchronous reply into a task. Both createTeam
 * overloads fill a TeamCreateRequestBean, send it with a TeamCreateCallback that owns the task
 * completion, and return the task at once. Both branches of the callback complete the task with a
 * GroupBean result rather than an exception, so callers must check the bean's rtnCode to tell
 * success from failure.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.bean.GroupBean;
import com.huawei.appgallery.teamservice.bean.TeamCreateRequestBean;
import com.huawei.appgallery.teamservice.bean.TeamCreateResponseBean;

/**
 * 创建群组辅助类
 */
public class TeamCreateHelper {

    /**
     * 创建群辅助类
     * groupName 群名
     * templateID 群模板id
     * grpTags 固定为5
     */
    public static Task<GroupBean> createTeam(String groupName, long templateID) {
        // This two-argument form fixes grpTags at 5; the three-argument form lets the caller
        // choose the value.
        TaskCompletion<GroupBean> taskCompletion = new TaskCompletion<>();
        TeamCreateRequestBean teamCreateReq = new TeamCreateRequestBean();
        teamCreateReq.groupName = groupName;
        teamCreateReq.templateId = templateID;
        teamCreateReq.grpTags = 5;
        ServerRequestHelper2.getInstance()
                .sendRequest(teamCreateReq, new TeamCreateCallback(taskCompletion));
        return taskCompletion.getTask();
    }

    /**
     * 创建群辅助类
     * groupName 群名
     * templateID 群模板id
     * grpTags 由调用方指定
     */
    public static Task<GroupBean> createTeam(String groupName, long templateID, int grpTags) {
        TaskCompletion<GroupBean> taskCompletion = new TaskCompletion<>();
        TeamCreateRequestBean teamCreateReq = new TeamCreateRequestBean();
        teamCreateReq.groupName = groupName;
        teamCreateReq.templateId = templateID;
        teamCreateReq.grpTags = grpTags;
        ServerRequestHelper2.getInstance()
                .sendRequest(teamCreateReq, new TeamCreateCallback(taskCompletion));
        return taskCompletion.getTask();
    }

    /**
     * 创建群组回调函数
     *
     */
    private static class TeamCreateCallback implements ServerResultListener {
        /**
         * The same completion whose task createTeam returned. Setting its result is what completes
         * the caller's task.
         */
        private final TaskCompletion<GroupBean> callback;

        public TeamCreateCallback(TaskCompletion<GroupBean> callback) {
            this.callback = callback;
        }

        /**
         * Nothing happens before the result is posted; all handling is in notifyResult.
         */
        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            if (callback == null) {
                return;
            }

            GroupBean groupBean = new GroupBean();
            // Group id and create time are copied only when the reply is a TeamCreateResponseBean
            // with response code 0 and return code 0. For example, response code 0 with return
            // code 3 yields a bean holding only rtnCode 3 and the server's description.
            if (responseBean instanceof TeamCreateResponseBean
                    && responseBean.getResponseCode() == 0) {
                if (responseBean.getRtnCode_() == 0) {
                    groupBean.setGroupId(((TeamCreateResponseBean) responseBean).groupId);
                    groupBean.setCreateTime(((TeamCreateResponseBean) responseBean).createTime);
                } else {
                    TeamService.INSTANCE.error("CreateTeam", "create failed.");
                }
                groupBean.setRtnCode(responseBean.getRtnCode_());
                groupBean.setResultDesc(responseBean.getRtnDesc_());
            } else {
                // In this branch the bean's rtnCode holds the transport response code rather than
                // the server's return code, and the full set of codes is logged as a warning.
                TeamService.INSTANCE.warn("CreateTeam", "create: the network is not reachable.");
                groupBean.setRtnCode(responseBean.getResponseCode());
                groupBean.setResultDesc(responseBean.getRtnDesc_());
                int responseCode = responseBean.getResponseCode();
                int rtnCode = responseBean.getRtnCode_();
                String rtnDesc = responseBean.getRtnDesc_();
                TeamService.INSTANCE
                        .warn("CreateTeam",
                                "create: the result is error: response code =" + responseCode + ", return code ="
                                        + rtnCode + ", return description: " + rtnDesc);
            }
            // Both branches end here, so the task completes with a bean even when creation failed.
            callback.setResult(groupBean);
        }
    }
}
