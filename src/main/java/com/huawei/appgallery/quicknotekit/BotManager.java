/*
 * Answers bot-detail and bot-list queries from TeamDataCache when it can and from the server
 * otherwise, completing a Task either way. For the detail query and the full-list query, a cached
 * response completes the task immediately. If that entry has not passed its expire time, the
 * method returns; otherwise it also sends a request whose callback completes the same task and, on
 * success, refreshes the cache. The query by ids always goes to the server and never reads or
 * writes the cache. Detail failures fail the task with an exception, while the two list callbacks
 * always complete normally and carry the error in rtnCode.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.BotInfoDetailResult;
import com.huawei.appgallery.teamservice.api.BotService;
import com.huawei.appgallery.teamservice.api.BotsListResult;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoResult;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoRequestBean;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoResponseBean;
import com.huawei.appgallery.teamservice.bean.bot.BotListRequestBean;
import com.huawei.appgallery.teamservice.bean.bot.BotListResponseBean;
import com.huawei.appgallery.teamservice.bean.bot.BotListResult;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;

import java.util.List;

/**
 * Bot lookups backed by TeamDataCache. Bot details are keyed by bot id; the full bot list is stored
 * under key -1.
 */
@RuntimeTypeMarker
@ApiBinding(
        uri = BotService.class
)
public class BotManager implements BotService {
    /**
     * Copies rtnCode, description and detail bean from the cached response into a fresh
     * BotInfoResult, so callers see the same shape as a server reply.
     */
    @Override
    public Task<BotInfoDetailResult> queryBotInfoDetail(long botId) {
        TaskCompletion<BotInfoDetailResult> taskCompletion = new TaskCompletion<>();
        BotInfoResponseBean responseDto = TeamDataCache.getBotInfoCache().getResponse(botId);
        if (responseDto != null) {
            TeamService.INSTANCE.info("BotManager","get result from cached enter");
            BotInfoResult botInfoDetailResult = new BotInfoResult();
            botInfoDetailResult.setRtnCode(responseDto.getRtnCode_());
            botInfoDetailResult.setResultDesc(responseDto.getRtnDesc_());
            botInfoDetailResult.setBotInfoDetailBean(responseDto.getInfo());
            TeamService.INSTANCE.info("BotManager","botInfo from cache");
            taskCompletion.setResult(botInfoDetailResult);
            // Only a fresh entry ends the call here. A stale entry has already set the cached
            // result, and the request below still runs so that the callback can store a newer
            // response.
            if (TeamDataCache.getBotInfoCache().getExpireTime(botId) > System.currentTimeMillis()) {
                TeamService.INSTANCE.info("BotManager","botInfo cache is not Expired,return info Response");
                return taskCompletion.getTask();
            }
        }
        TeamService.INSTANCE.info("BotManager","cache is expired, query botInfo from server");
        BotInfoRequestBean requestBean = new BotInfoRequestBean();
        requestBean.botId = botId;
        ServerRequestHelper2.getInstance().sendRequest(
                requestBean, new BotInfoCallback(taskCompletion));
        return taskCompletion.getTask();
    }

    @Override
    public Task<BotsListResult> queryBotsList() {
        TaskCompletion<BotsListResult> taskCompletion = new TaskCompletion<>();
        // Reads the single full-list entry; expiry is then checked exactly as in
        // queryBotInfoDetail.
        BotListResponseBean response = TeamDataCache.getBotListCache().getResponse(-1L);
        if (response != null) {
            TeamService.INSTANCE.info("BotManager","get result from cached enter");
            BotListResult botListResult = new BotListResult();
            botListResult.setRtnCode(response.getRtnCode_());
            botListResult.setResultDesc(response.getRtnDesc_());
            botListResult.setBotsList(response.getList());
            TeamService.INSTANCE.info("BotManager","services todo from cache");
            taskCompletion.setResult(botListResult);
            if (TeamDataCache.getBotListCache().getExpireTime(-1L) > System.currentTimeMillis()) {
                TeamService.INSTANCE.info("BotManager","cache is not expired, return cached Response");
                return taskCompletion.getTask();
            }
            TeamService.INSTANCE.info("BotManager","cache is expired, query todoList from server");
        }
        BotListRequestBean requestBean = new BotListRequestBean();
        // The full-list request sends an empty query and no botIds, unlike
        // queryBotsListFromBotsId.
        requestBean.query = "";
        ServerRequestHelper2.getInstance().sendRequest(
                requestBean, new BotListCallback (taskCompletion));
        return taskCompletion.getTask();
    }

    @Override
    public Task<BotsListResult> queryBotsListFromBotsId(List<Long> botIds) {
        TaskCompletion<BotsListResult> taskCompletion = new TaskCompletion<>();
        BotListRequestBean requestBean = new BotListRequestBean();
        // When ListUtils reports the id list empty, the task fails at once and no request is sent.
        if (ListUtils.isListEmpty(botIds)) {
            TeamService.INSTANCE.info("BotManager","request botList is null from ids");
            taskCompletion.setException(new Exception("request botList is null from ids"));
        } else {
            requestBean.botIds = botIds;
            ServerRequestHelper2.getInstance().sendRequest(
                    requestBean, new BotIdsListCallback (taskCompletion));
        }
        return taskCompletion.getTask();
    }

    /**
     * Turns a bot-detail server reply into a BotInfoResult, caches it under the requested bot id,
     * and completes the shared task.
     */
    private static class BotInfoCallback implements ServerResultListener {
        private final TaskCompletion<BotInfoDetailResult> resultHandler;

        public BotInfoCallback(TaskCompletion<BotInfoDetailResult> resultHandler) {
            this.resultHandler = resultHandler;
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            if (this.resultHandler == null) {
                return;
            }

            BotInfoResult resultTodo = new BotInfoResult();
            // A reply counts as delivered only if it is a BotInfoResponseBean with transport code
            // 0. After that, rtnCode decides business success.
            if (response instanceof BotInfoResponseBean
                    && response.getResponseCode() == 0) {
                TeamService.INSTANCE.info("BotManager","get bot info success. resCode = " + response.getResponseCode());
                BotInfoResponseBean responseDto = (BotInfoResponseBean) response;
                if (responseDto.getRtnCode_() == 0) {
                    //put cache
                    TeamDataCache.getBotInfoCache().store(((BotInfoRequestBean) request).botId, responseDto);
                    if (null == responseDto.getInfo()) {
                        TeamService.INSTANCE.info("BotManager","get bot info detail bean fail.");
                        resultHandler.setException(new Exception("detail bean error"));
                        return;
                    } else {
                        resultTodo.setBotInfoDetailBean(responseDto.getInfo());
                        TeamService.INSTANCE.info("BotManager","get bot info detail success.");
                    }
                } else {
                    TeamService.INSTANCE.info("BotManager","get bot info detail failed. resCode = " + response.getRtnCode_());
                }
                // A non-zero rtnCode still completes the task normally, carrying that code and
                // description with no detail bean, so callers must check rtnCode.
                resultTodo.setRtnCode(responseDto.getRtnCode_());
                resultTodo.setResultDesc(responseDto.getRtnDesc_());
                this.resultHandler.setResult(resultTodo);
            } else {
                TeamService.INSTANCE.warn("BotManager","queryBotInfo: the network is not reachable. code = " +
                        response.getResponseCode());
                // Transport failures and replies of the wrong type are reported to BI with the bot
                // id before the task fails with "Network error".
                TeamBIReportUtil.reportGetBotInfoFromNetFail(((BotInfoRequestBean) request).botId,
                            response.getResponseCode(), response.getRtnDesc_());
                this.resultHandler.setException(new Exception("Network error"));
            }
        }
    }

    /**
     * Handles the full-list reply. It never fails the task; every outcome is a BotListResult whose
     * rtnCode tells success from failure.
     */
    private static class BotListCallback implements ServerResultListener {
        private final TaskCompletion<BotsListResult> resultHandler;

        public BotListCallback(TaskCompletion<BotsListResult> resultHandler) {
            this.resultHandler = resultHandler;
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            if (this.resultHandler == null) {
                return;
            }
            // The default used when the transport path reports no code of its own.
            int resCode = -1;
            BotListResult taskResult = new BotListResult();
            if (response instanceof BotListResponseBean
                    && response.getResponseCode() == 0) {
                TeamService.INSTANCE.info("BotManager","get bot list success. resCode = " + response.getResponseCode());
                BotListResponseBean responseDto = (BotListResponseBean) response;
                if (responseDto.getRtnCode_() == 0) {
                    // Stored under -1 whenever rtnCode is 0, even when the list is null, so a null
                    // list can later be served from the cache.
                    TeamDataCache.getBotListCache().store(-1L, responseDto);
                    if (null == responseDto.getList()) {
                        TeamService.INSTANCE.info("BotManager","bot list null.");
                    }
                    taskResult.setBotsList(responseDto.getList());
                    TeamService.INSTANCE.info("BotManager","get bot list success.");
                } else {
                    TeamService.INSTANCE.info("BotManager","get bot list failed. resCode = " + responseDto.getRtnCode_());
                }
                resCode = responseDto.getRtnCode_();
                taskResult.setRtnCode(resCode);
                taskResult.setResultDesc(responseDto.getRtnDesc_());
            } else {
                TeamService.INSTANCE.warn("BotManager","queryBotsList: the network is not reachable." + response.getResponseCode());
                // The transport code is used as rtnCode; for example, code 3 gives rtnCode 3 and
                // code -1 gives -1. A reply of another type with code 0 also ends up here, giving
                // rtnCode 0 with no bot list.
                resCode = (-1 == response.getResponseCode()) ?
                        resCode : response.getResponseCode();
                taskResult.setRtnCode(resCode);
                taskResult.setResultDesc(response.getRtnDesc_());
                TeamBIReportUtil.reportGetBotListFromNetFail(resCode, response.getRtnDesc_());
            }
            this.resultHandler.setResult(taskResult);
        }
    }

    /**
     * Handles the reply to a request by ids. It leaves the cache alone, so the -1 entry only ever
     * holds full-list replies.
     */
    private static class BotIdsListCallback implements ServerResultListener {
        private final TaskCompletion<BotsListResult> resultHandler;

        public BotIdsListCallback(TaskCompletion<BotsListResult> resultHandler) {
            this.resultHandler = resultHandler;
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            if (this.resultHandler == null) {
                return;
            }
            BotListResult taskResult = new BotListResult();
            int resCode = -1;
            if (response instanceof BotListResponseBean
                    && response.getResponseCode() == 0) {
                TeamService.INSTANCE.info("BotManager","get bot list success from ids. resCode = " + response.getResponseCode());
                BotListResponseBean responseDto = (BotListResponseBean) response;
                if (response.getResponseCode() == 0) {
                    if (null == responseDto.getList()) {
                        TeamService.INSTANCE.info("BotManager","bot list from ids is null.");
                    }
                    // The list is set whatever the reply's rtnCode, and that code is passed on for
                    // the caller to check.
                    taskResult.setBotsList(responseDto.getList());
                    TeamService.INSTANCE.info("BotManager","get bot list success from ids.");
                } else {
                    TeamService.INSTANCE.info("BotManager","get bot list failed from ids. resCode = " + responseDto.getRtnCode_());
                }
                taskResult.setRtnCode(responseDto.getRtnCode_());
                taskResult.setResultDesc(responseDto.getRtnDesc_());
                this.resultHandler.setResult(taskResult);
            } else {
                TeamService.INSTANCE.warn("BotManager","queryBotsList: the network from ids is not reachable." + response.getResponseCode());
                // The transport code is passed on unchanged as rtnCode, and the task still
                // completes normally.
                resCode = response.getResponseCode();
                taskResult.setResultDesc(response.getRtnDesc_());
                taskResult.setRtnCode(resCode);
                this.resultHandler.setResult(taskResult);
            }
        }
    }
}
