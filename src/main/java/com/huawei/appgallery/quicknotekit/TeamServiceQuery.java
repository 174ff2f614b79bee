/*
 * Fetches a team group's services from the server, either as a flat list or grouped by category,
 * and filters them by the caller's admin flag and display position. Every server query first
 * resolves the group through GroupInfoQuery. A cross-site group (getCrossSite() == 1) sends the
 * request with its group description as country; any other group sends it plainly.
 * TeamQueryCallback or CategoryQueryCallback stores each successful reply in TeamDataCache and
 * completes the TaskCompletion whose Task the caller already holds. queryTeamInfo serves the info
 * cache at once and refreshes an expired entry in the background, while the category query uses
 * its cache only when the server reports failure.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoResult;
import com.huawei.appgallery.teamservice.bean.GroupInfoBean;
import com.huawei.appgallery.teamservice.bean.TeamQueryRequestBean;
import com.huawei.appgallery.teamservice.bean.TeamQueryResponseBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceByCategoryBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceByCategoryRequestBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceByCategoryResponseBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceInfoListBean;
import com.huawei.appgallery.teamservice.bean.TeamServicesByCategoryInfoBean;
import com.huawei.appgallery.teamservice.bean.TeamServicesByCategoryListBean;

import java.util.ArrayList;
import java.util.List;

public class TeamServiceQuery {

    /**
     * Private, so the only instance is the one that SingletonHolder builds.
     */
    private TeamServiceQuery() {}

    public static TeamServiceQuery getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The instance is created on the first getInstance call. JVM class initialisation makes that
     * happen once, even when several threads call at the same time.
     */
    private static class SingletonHolder {
        private static final TeamServiceQuery instance = new TeamServiceQuery();
    }

    /**
     * Returns the Task of tcs at once, still pending. It later completes with an
     * IllegalStateException if the group lookup fails or yields null. Otherwise it completes with
     * the result that TeamQueryCallback builds from the server reply.
     */
    private Task<TeamServiceInfoResult> requestTeamInfo(final long grpId, final int isAdmin,
                                                        final int displayAt,
                                                        final TaskCompletion<TeamServiceInfoResult>
                                                            tcs) {
        AppLogger.info("QueryServiceInfoUtil", "queryTeamInfoFromServer");
        final TeamQueryRequestBean req = new TeamQueryRequestBean();
        req.setGroupId(grpId);
        // Built before the group lookup, so the lambda can hand the same callback to either send
        // path.
        final ServerResultListener teamQueryCallback = new TeamQueryCallback(grpId, isAdmin, displayAt, tcs);
        GroupInfoQuery.getGroupInfo(grpId).addOnCompleteListener((CompleteCallback<GroupInfoBean>)
                task -> {
            if (!task.isSuccessful() || task.getResult() == null) {
                AppLogger.error("QueryServiceInfoUtil", "queryGroupInfo failed");
                tcs.setException(new IllegalStateException("queryGroupInfo failed"));
                return;
            }
            // Only a value of exactly 1 sends the group description as the country argument; 0 and
            // every other value use the plain request.
            if (task.getResult().getCrossSite() == 1) {
                ServerRequestHelper2.getInstance().sendRequestWithCountry(req,
                        teamQueryCallback, task.getResult().getGroupDescription());
            } else {
                ServerRequestHelper2.getInstance().sendRequest(req, teamQueryCallback);
            }
        });
        return tcs.getTask();
    }



    /**
     * Always returns a Task. It is already completed for invalid input or a cache hit, and still
     * pending on a cache miss.
     */
    public Task<TeamServiceInfoResult> queryTeamInfo(final long grpId, final int isAdmin,
                                                     final int displayAt) {
        final TaskCompletion<TeamServiceInfoResult> tcs = new TaskCompletion<>();
        // Invalid input, such as grpId 0 or an isAdmin or displayAt value that RegexUtils rejects,
        // gives a completed task. That task holds an empty service list and no return code; it is
        // not a failed task.
        if (grpId <= 0 || !RegexUtils.isAvailableAdmin(isAdmin)
                || !RegexUtils.isAvailableDisplayAt(displayAt)) {
            AppLogger.error("QueryServiceInfoUtil", "invalid input admin or group or displayAt");
            TeamServiceInfoResult teamServiceInfoResult = new TeamServiceInfoListBean();
            teamServiceInfoResult.setTeamServiceInfo(new ArrayList<>());
            tcs.setResult(teamServiceInfoResult);
            return tcs.getTask();
        }

        // A cache entry is served even after it has expired; expiry only triggers a refresh.
        final TeamQueryResponseBean cacheInfo = TeamDataCache.getInfoCache().getResponse(grpId);
        if (cacheInfo == null) {
            AppLogger.info("QueryServiceInfoUtil", "no cache, query teamInfo from server");
            return requestTeamInfo(grpId, isAdmin, displayAt, tcs);
        } else {
            TeamServiceInfoResult respInfo = new TeamServiceInfoListBean();
            // The cached raw services are filtered on each call, so one cached group can serve any
            // isAdmin and displayAt pair.
            respInfo.setTeamServiceInfo(filterTeamServices(cacheInfo.getServices(), isAdmin, displayAt));
            AppLogger.info("QueryServiceInfoUtil", "query teamInfo from cache");
            tcs.setResult(respInfo);
            // Example: an entry that expired a minute ago is still returned now while
            // queryTeamInfoAsync fetches it again. That refresh has no TaskCompletion, so the new
            // data only reaches the cache, for the next call.
            if (TeamDataCache.getInfoCache().getExpireTime(grpId) < System.currentTimeMillis()) {
                AppLogger.info("QueryServiceInfoUtil", "cache is expired, query teamInfo from server");
                queryTeamInfoAsync(grpId, isAdmin, displayAt);
            }
            return tcs.getTask();
        }
    }

    /**
     * Unlike queryTeamInfo, this method does not check its arguments or read the cache first.
     * Every call goes to the server after the group lookup, and the category cache is read only
     * when the reply reports a failure.
     */
    public Task<TeamServicesByCategoryListBean> queryTeamServicesByCategory(
            final long grpId, final int isAdmin, final int displayAt) {
        AppLogger.info("QueryServiceInfoUtil", "queryTeamServicesByCategoryFromServer");
        final TaskCompletion<TeamServicesByCategoryListBean> tcs = new TaskCompletion<>();
        final TeamServiceByCategoryRequestBean req = new TeamServiceByCategoryRequestBean();
        req.groupId = grpId;
        final ServerResultListener teamQueryCallback =
                new CategoryQueryCallback(grpId, isAdmin, displayAt, tcs);
        GroupInfoQuery.getGroupInfo(grpId).addOnCompleteListener((CompleteCallback<GroupInfoBean>)
                task -> {
            if (!task.isSuccessful() || task.getResult() == null) {
                AppLogger.error("QueryServiceInfoUtil", "queryGroupInfo failed");
                tcs.setException(new IllegalStateException("queryGroupInfo failed"));
                return;
            }
            if (task.getResult().getCrossSite() == 1) {
                ServerRequestHelper2.getInstance().sendRequestWithCountry(req,
                        teamQueryCallback, task.getResult().getGroupDescription());
            } else {
                ServerRequestHelper2.getInstance().sendRequest(req, teamQueryCallback);
            }
        });
        return tcs.getTask();
    }

    /**
     * Completes a category query. It merges the services of every category into one list and
     * filters it, and keeps the last good response per group in the category cache.
     */
    private static class CategoryQueryCallback implements ServerResultListener {
        private long groupId;
        private int isAdmin;
        private int displayAt;
        private TaskCompletion<TeamServicesByCategoryListBean> tcs;

        CategoryQueryCallback(long grpId, int isAdmin, int displayAt, TaskCompletion<TeamServicesByCategoryListBean> completion) {
            this.groupId = grpId;
            this.isAdmin = isAdmin;
            this.displayAt = displayAt;
            this.tcs = completion;
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            // A reply of any other bean type is logged and dropped here.
            if (!(response instanceof TeamServiceByCategoryResponseBean)) {
                AppLogger.error("QueryServiceInfoUtil", "response is not correct bean.");
                return;
            }
            TeamServiceByCategoryResponseBean responseBean = (TeamServiceByCategoryResponseBean) response;
            TeamServicesByCategoryListBean result = new TeamServicesByCategoryListBean();
            AppLogger.info("QueryServiceInfoUtil", "filter before isAdmin=" + this.isAdmin);
            List<TeamServicesByCategoryInfoBean> teamServicesByCategoryInfoBeans = new ArrayList<>();
            int resultCode = -1;
            // Success needs both codes to be 0; only then is the reply cached, and the reported
            // code is 0.
            if (responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                TeamDataCache.getCategoryCache().store(groupId, responseBean);
                teamServicesByCategoryInfoBeans = filterCategoryServices(flattenCategoryServices(responseBean.getCategories()), isAdmin, displayAt);
                AppLogger.info("QueryServiceInfoUtil", "services teamInfoByCategory from server success");
                resultCode = responseBean.getRtnCode_();
            } else {
                // On failure the last cached categories, if any, are served, and the result code
                // reported is getResponseCode(), or getRtnCode_() when getResponseCode() is 0.
                AppLogger.warn("QueryServiceInfoUtil", "services teamInfoByCategory from server fail");
                TeamServiceByCategoryResponseBean teamServiceByCategoryResponseBean =
                        TeamDataCache.getCategoryCache().getResponse(groupId);
                if (teamServiceByCategoryResponseBean != null) {
                    teamServicesByCategoryInfoBeans = filterCategoryServices(flattenCategoryServices(
                            teamServiceByCategoryResponseBean.getCategories()), isAdmin, displayAt);
                }
                // Example: responseCode 0 with rtnCode 3 reports 3, and responseCode 1 with
                // rtnCode 0 reports 1.
                resultCode = responseBean.getResponseCode() != 0
                        ? responseBean.getResponseCode() : responseBean.getRtnCode_();
            }
            result.setRtnCode(resultCode);
            result.setResultDesc(responseBean.getRtnDesc_());
            // The list stays empty when filtering keeps nothing, or when a failed reply finds no
            // cached response.
            if (this.tcs != null) {
                AppLogger.info("QueryServiceInfoUtil", "response mTcs");
                result.setCategoryInfoList(teamServicesByCategoryInfoBeans);
                tcs.setResult(result);
            }
        }
    }

    /**
     * Completes a team info query. queryTeamInfoAsync builds it without a TaskCompletion, and then
     * it only refreshes the info cache.
     */
    private static class TeamQueryCallback implements ServerResultListener {
        private long groupId;
        private int isAdmin;
        private int displayAt;
        /**
         * Stays null under the three-argument constructor, so notifyResult then completes no task.
         */
        private TaskCompletion<TeamServiceInfoResult> tcs = null;

        TeamQueryCallback(long grpId, int isAdmin, int displayAt, TaskCompletion<TeamServiceInfoResult> completion) {
            this.groupId = grpId;
            this.isAdmin = isAdmin;
            this.displayAt = displayAt;
            this.tcs = completion;
        }

        /**
         * Used for background refreshes, where no caller waits on a task.
         */
        TeamQueryCallback(long grpId, int isAdmin, int displayAt) {
            this.groupId = grpId;
            this.isAdmin = isAdmin;
            this.displayAt = displayAt;
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {

        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            if (!(response instanceof TeamQueryResponseBean)) {
                AppLogger.error("QueryServiceInfoUtil", "response is not correct bean.");
                return;
            }
            TeamQueryResponseBean responseBean = (TeamQueryResponseBean) response;
            TeamServiceInfoListBean result = new TeamServiceInfoListBean();
            AppLogger.info("QueryServiceInfoUtil", "filter before isAdmin=" + this.isAdmin);
            List<TeamServiceInfoBean> teamServiceInfoBeans = new ArrayList<>();
            int resultCode = -1;
            // The return code and description are set on the result only when responseCode is 0.
            // Otherwise they keep the bean's defaults, and the service list is empty.
            if (responseBean.getResponseCode() == 0) {
                // Only a return code of 0 caches the reply and fills the list. A non-zero code is
                // still reported, with an empty list.
                if (responseBean.getRtnCode_() == 0) {
                    TeamDataCache.getInfoCache().store(groupId, responseBean);
                    teamServiceInfoBeans = filterTeamServices(responseBean.getServices(), isAdmin, displayAt);
                    AppLogger.info("QueryServiceInfoUtil", "services teamInfo from server success");
                } else {
                    AppLogger.warn("QueryServiceInfoUtil", "services teamInfo from server fail");
                }
                resultCode = responseBean.getRtnCode_();
                result.setRtnCode(resultCode);
                result.setResultDesc(responseBean.getRtnDesc_());
            } else {
                // Unlike CategoryQueryCallback, this failure path serves no cached data.
                AppLogger.warn("QueryServiceInfoUtil", "services teamInfo from server fail");
            }
            // For a reply of the right type, the task always gets a result, even for a failed
            // reply; notifyResult never sets an exception.
            if (this.tcs != null) {
                AppLogger.info("QueryServiceInfoUtil", "response mTcs");
                result.setTeamServiceInfo(teamServiceInfoBeans);
                tcs.setResult(result);
            }
        }
    }

    /**
     * Uses the same group lookup and send paths as requestTeamInfo, but returns nothing and has no
     * task to report to. A failed group lookup is only logged, and a successful reply updates the
     * info cache.
     */
    public void queryTeamInfoAsync(long grpId, int isAdmin, int displayAt) {
        AppLogger.info("QueryServiceInfoUtil", "getDataAsyncFromServer");
        final TeamQueryRequestBean req = new TeamQueryRequestBean();
        req.setGroupId(grpId);
        final ServerResultListener teamQueryCallback = new TeamQueryCallback(grpId, isAdmin, displayAt);
        GroupInfoQuery.getGroupInfo(grpId).addOnCompleteListener((CompleteCallback<GroupInfoBean>)
                task -> {
            if (!task.isSuccessful() || task.getResult() == null) {
                AppLogger.error("QueryServiceInfoUtil", "queryGroupInfo failed");
                return;
            }
            if (task.getResult().getCrossSite() == 1) {
                ServerRequestHelper2.getInstance().sendRequestWithCountry(req,
                        teamQueryCallback, task.getResult().getGroupDescription());
            } else {
                ServerRequestHelper2.getInstance().sendRequest(req, teamQueryCallback);
            }
        });
    }

    // displayAt 5 shows every service; admin (1) sees all services of its display position, others only member ones (0)
    private static boolean matchesFilter(TeamServiceInfoBean teamServiceInfoBean,
                                         int isAdmin, int displayAt) {
        // Example: with displayAt 2 and isAdmin 0, a service with displayAt 2 and isAdmin 0 is
        // kept. A service with displayAt 2 and isAdmin 1 is dropped, and one with displayAt 3 is
        // dropped whatever its flag.
        if (displayAt == 5) {
            return true;
        } else if (teamServiceInfoBean.getDisplayAt() != displayAt) {
            return false;
        } else if (isAdmin == 1) {
            return true;
        } else {
            return teamServiceInfoBean.getIsAdmin() == 0;
        }
    }

    /**
     * Keeps the input order. A service without a platform URI or an Android entry is skipped
     * before matchesFilter runs. services must be non-null, because the for-each loop dereferences
     * it.
     */
    private static List<TeamServiceInfoBean> filterTeamServices(List<TeamServiceInfoBean> services, int isAdmin, int displayAt) {
        List<TeamServiceInfoBean> filtered = new ArrayList<>();
        for (TeamServiceInfoBean svc : services) {
            if (svc.getPlatformUri() == null || svc.getPlatformUri().getAndroid() == null) {
                continue;
            }
            if (matchesFilter(svc, isAdmin, displayAt)) {
                filtered.add(svc);
            }
        }
        return filtered;
    }

    /**
     * Joins every category's services in category order, and a category whose service list is null
     * adds nothing. categories itself must be non-null.
     */
    private static List<TeamServicesByCategoryInfoBean> flattenCategoryServices(List<TeamServiceByCategoryBean> categories) {
        List<TeamServicesByCategoryInfoBean> all = new ArrayList<>();
        for (TeamServiceByCategoryBean category : categories) {
            if (category.getServices() != null) {
                for (TeamServicesByCategoryInfoBean svc : category.getServices()) {
                    all.add(svc);
                }
            }
        }
        return all;
    }

    /**
     * Applies the same skip and match rules as filterTeamServices to the flattened category
     * services, keeping their order.
     */
    private static List<TeamServicesByCategoryInfoBean> filterCategoryServices(
            List<TeamServicesByCategoryInfoBean> services, int isAdmin, int displayAt) {
        List<TeamServicesByCategoryInfoBean> filtered = new ArrayList<>();
        for (TeamServicesByCategoryInfoBean svc : services) {
            if (svc.getPlatformUri() == null || svc.getPlatformUri().getAndroid() == null) {
                continue;
            }
            if (matchesFilter(svc, isAdmin, displayAt)) {
                filtered.add(svc);
            }
        }
        return filtered;
    }
}
