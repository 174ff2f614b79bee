/*
 * Singleton that sends add, sort and remove requests for a group's team services and exposes each
 * outcome as a Task. Each method fills a request bean, passes it to the shared request helper with
 * a callback that holds a fresh TaskCompletion and the group id, and returns that completion's
 * task at once. When the server answers, the callback turns the response into a
 * TeamServiceResultBean and completes the task with it. On full success it also clears the group's
 * cached info and category data.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.TeamResult;
import com.huawei.appgallery.teamservice.bean.TeamServiceAddRequestBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceRemoveRequestBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceResultBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceSortRequestBean;

public class TeamServiceManager {
    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final TeamServiceManager INSTANCE = new TeamServiceManager();
    }

    private TeamServiceManager() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static TeamServiceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 添加团队服务
     *
     * @param groupId
     *         群ID
     * @param serviceId
     *         服务ID
     * @param displayAt
     *         显示位置
     * @param displayOrder
     *         显示顺序
     * @return task
     */
    public Task<TeamResult> addTeamService(long groupId, long serviceId, int displayAt, int displayOrder) {
        TaskCompletion<TeamResult> taskCompletion = new TaskCompletion<>();
        TeamServiceAddRequestBean requestBean = new TeamServiceAddRequestBean();
        requestBean.setGroupId(groupId);
        requestBean.setServiceId(serviceId);
        requestBean.setDisplayAt(displayAt);
        requestBean.setDisplayOrder(displayOrder);

        // The task is returned before the response arrives, so callers must attach listeners to it
        // rather than expect a result right away.
        ServerRequestHelper2.getInstance().sendRequest(requestBean, new TeamServiceCallback(taskCompletion, groupId));
        return taskCompletion.getTask();
    }

    /**
     * 排序团队服务
     *
     * @param groupId
     *         群ID
     * @param services
     *         服务列表
     * @return task
     */
    public Task<TeamResult> sortTeamService(long groupId, String services) {
        TaskCompletion<TeamResult> taskCompletion = new TaskCompletion<>();
        TeamServiceSortRequestBean requestBean = new TeamServiceSortRequestBean();
        requestBean.setGroupId(groupId);
        // The services list is sent as one string, in whatever format the caller built it.
        requestBean.setServices(services);
        ServerRequestHelper2.getInstance().sendRequest(requestBean, new TeamServiceCallback(taskCompletion, groupId));
        return taskCompletion.getTask();
    }

    /**
     * 删除团队服务
     *
     * @param groupId
     *         群ID
     * @param serviceId
     *         服务ID
     * @param displayAt
     *         显示位置
     * @param displayOrder
     *         显示顺序
     * @return task
     */
    public Task<TeamResult> removeTeamService(long groupId, long serviceId, int displayAt, int displayOrder) {
        TaskCompletion<TeamResult> taskCompletion = new TaskCompletion<>();
        TeamServiceRemoveRequestBean requestBean = new TeamServiceRemoveRequestBean();
        requestBean.setGroupId(groupId);
        requestBean.setServiceId(serviceId);
        requestBean.setDisplayAt(displayAt);
        requestBean.setDisplayOrder(displayOrder);
        ServerRequestHelper2.getInstance().sendRequest(requestBean, new TeamServiceCallback(taskCompletion, groupId));
        return taskCompletion.getTask();
    }

    private static class TeamServiceCallback implements ServerResultListener {
        private final TaskCompletion<TeamResult> future;

        /**
         * Identifies the group whose cached data is dropped after a successful change.
         */
        private long groupId;

        /**
         * 构造函数
         *
         * @param future
         *         future
         * @param groupId
         *         群组ID
         */
        public TeamServiceCallback(TaskCompletion<TeamResult> future, long groupId) {
            this.future = future;
            this.groupId = groupId;
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean resultBean) {
        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            // A null response returns without setting a result, which leaves the task pending.
            if (future == null) {
                return;
            } else if (response == null) {
                return;
            }

            TeamServiceResultBean teamServiceResult = new TeamServiceResultBean();
            // A nonzero response code is treated as a transport failure, and the result carries
            // that response code rather than the server's return code. For example, response code
            // 1 with return code 0 yields rtnCode 1.
            if (response.getResponseCode() != 0) {
                AppLogger.error("TeamServiceManageUtil", "add or remove: the network is not reachable.");
                teamServiceResult.setRtnCode(response.getResponseCode());
                teamServiceResult.setResultDesc(response.getRtnDesc_());

                AppLogger.error("TeamServiceManageUtil", "add or remove: the result is error: response code =" + response.getResponseCode()
                        + ", return code =" + response.getRtnCode_() + ", return description: " + response.getRtnDesc_());
            } else {
                // Caches are cleared only when both codes are 0. A response code of 0 with return
                // code 5 still completes the task, with rtnCode 5, but leaves the caches intact.
                if (response.getResponseCode() == 0 && response.getRtnCode_() == 0) {
                    TeamDataCache.getInfoCache().remove(groupId);
                    TeamDataCache.getCategoryCache().remove(groupId);
                }

                teamServiceResult.setRtnCode(response.getRtnCode_());
                teamServiceResult.setResultDesc(response.getRtnDesc_());
            }

            // Both branches complete the task with a result, never an exception, so callers must
            // check rtnCode to tell success from failure.
            future.setResult(teamServiceResult);
        }
    }
}
