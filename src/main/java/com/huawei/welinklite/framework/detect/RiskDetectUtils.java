/*
 * Turns a user's account risk into a string resource id delivered through a Task.
 * detectAccountRisk reads the local cache first. A missing, unreadable or expired entry starts a
 * server request on an IO thread, and DetectAccountCallback maps the returned state and writes it
 * back to the cache. A cached flag of 1, which updateUserFlag is meant to set, makes later lookups
 * fail with an exception. States other than 1 and 2 complete the task with neither a result nor an
 * exception.
 */
package com.huawei.welinklite.framework.detect;

import com.huawei.appgallery.quicknotekit.StringResAlt;
import com.huawei.appgallery.quicknotekit.ServerRequestAgent;
import com.huawei.appgallery.quicknotekit.RiskDetectCache;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.welinklite.framework.detect.db.RiskDetectBean;

public class RiskDetectUtils {

    /**
     * Completes the caller's TaskCompletion from the server reply. A null reply, a non-zero
     * response or return code, or a reply of another type becomes an exception; otherwise the
     * state is mapped and then cached.
     */
    static class DetectAccountCallback implements ServerResultListener {
        TaskCompletion<Integer> resultSource;

        public DetectAccountCallback(TaskCompletion<Integer> resultSource) {
            this.resultSource = resultSource;
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            String str = "DetectAccountServerCallBack: rtnCode:";
            if (responseBean == null) {
                this.resultSource.setException(new Exception("detectAccountRisk failed."));
                AppStoreLogger.error("RiskDetectUtils", "detectAccountRisk responseBean is null.");
                return;
            }
            AppStoreLogger.info("RiskDetectUtils", str + responseBean.getRtnCode_() + " code:" + responseBean.getResponseCode());
            if (responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0 || !(responseBean instanceof RiskDetectResponseBean)) {
                this.resultSource.setException(new Exception("detectAccountRisk failed."));
                AppStoreLogger.error("RiskDetectUtils", "detectAccountRisk failed.");
                return;
            }
            int state = ((RiskDetectResponseBean) responseBean).getRiskVerifyState();
            AppStoreLogger.info("RiskDetectUtils", "detectAccountRisk state: " + state);
            // The state is mapped before the cache write is started, so for states 1 and 2 the
            // caller's task completes without waiting on the database.
            RiskDetectUtils.notifyRiskState(state, this.resultSource);
            String logText = "detectAccountRisk call insertOrUpdateCache(): requestBean instanceof error";
            // The user id is read back from the request because the callback holds only the task
            // completion.
            if (requestBean instanceof RiskDetectRequestBean) {
                Task<Boolean> task = RiskDetectUtils.insertOrUpdateCache(((RiskDetectRequestBean) requestBean).getUserId(), state);
                logText = "detectAccountRisk call insertOrUpdateCache() failed";
                if (task != null && task.isSuccessful()) {
                    logText = "detectAccountRisk call insertOrUpdateCache() , result: " + task.getResult();
                }
            }
            AppStoreLogger.info("RiskDetectUtils", logText);
            AppStoreLogger.info("RiskDetectUtils", "detectAccountRisk success.");
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }
    }

    /**
     * Returns a task whose result is a tip resource id. A cached record is reused unless it is
     * absent, failed to load, is older than seven days, or is flagged.
     */
    public static Task<Integer> detectAccountRisk(String userId) {
        TaskCompletion<Integer> taskCompletion = new TaskCompletion<>();
        Task<RiskDetectBean> loadTaskLoadResult = RiskDetectCache.getInstance().loadAsync(userId);

        // A null or failed cache load is treated as a miss and goes to the server.
        if (loadTaskLoadResult == null || !loadTaskLoadResult.isSuccessful()) {
            requestRiskDetect(userId, taskCompletion);
        } else {
            RiskDetectBean riskDetectBean = loadTaskLoadResult.getResult();

            if (riskDetectBean == null || isRiskCacheExpired(riskDetectBean)) {
                requestRiskDetect(userId, taskCompletion);
            } else if (riskDetectBean.getFlag() == 1) {
                taskCompletion.setException(new Exception("Manually cancelled by user."));
            } else {
                notifyRiskState(riskDetectBean.getRiskVerifyState(), taskCompletion);
            }
        }
        return taskCompletion.getTask();
    }

    /**
     * The request is built and sent on an IO thread; the lambda returns null because only its side
     * effect matters. The task is completed later, inside DetectAccountCallback.
     */
    private static void requestRiskDetect(String userId, TaskCompletion<Integer> taskCompletion) {
        TaskUtils.runIoAsync(() -> {
            RiskDetectRequestBean riskDetectRequestBean = new RiskDetectRequestBean();
            riskDetectRequestBean.setUserId(userId);
            ServerRequestAgent.getInstance().invokeServer(riskDetectRequestBean, new DetectAccountCallback(taskCompletion));
            return null;
        });
    }

    // A cached state expires seven days after it was stored.
    private static boolean isRiskCacheExpired(RiskDetectBean riskDetectBean) {
        long currentTimeMillis = System.currentTimeMillis();

        // 604800000 ms is 7 × 24 × 3600 × 1000. A record stored at time t is expired from t +
        // 604800001 onward. A stored time of 0 or less never expires.
        return riskDetectBean.getTime() > 0 && currentTimeMillis > riskDetectBean.getTime() + 604800000;
    }

    /**
     * Updates the cached record when one exists for the user, otherwise inserts a new one. The
     * Boolean reports whether the store accepted the write.
     */
    private static Task<Boolean> insertOrUpdateCache(String userId, int state) {
        return TaskUtils.runIoAsync(() -> {
            boolean result = false;
            RiskDetectBean cached = RiskDetectCache.getInstance().getCached(userId);

            if (cached != null) {
                result = RiskDetectCache.getInstance().updateRecord(userId, state, cached);
            } else if (RiskDetectCache.getInstance().insertRecord(userId, state)) {
                result = true;
            }
            return Boolean.valueOf(result);
        });
    }

    /**
     * Maps state 1 to the violations tip and state 2 to the behaviour-disorder tip. Any other
     * value returns without touching taskCompletion, so the caller's task stays pending.
     */
    private static void notifyRiskState(int state, TaskCompletion<Integer> taskCompletion) {
        int riskResultStr;

        if (state == 1) {
            riskResultStr = StringResAlt.foundation_friend_violations_tips;
        } else if (state != 2) {
            return;
        } else {
            riskResultStr = StringResAlt.foundation_friend_behaviour_disorder_tips;
        }
        taskCompletion.setResult(riskResultStr);
    }

    /**
     * Marks the user's cached record as flagged so detectAccountRisk rejects it afterwards. With
     * no cached record nothing is written and the task yields false.
     */
    public static Task<Boolean> updateUserFlag(String userId) {
        return TaskUtils.runIoAsync(() -> {
            boolean result = false;
            RiskDetectBean cached = RiskDetectCache.getInstance().getCached(userId);

            if (cached != null) {
                result = RiskDetectCache.getInstance().updateFlagged(userId, true, cached);
                AppStoreLogger.info("RiskDetectUtils", "detectAccountRisk call updateUserFlag() , result: " + result);
            } else {
                AppStoreLogger.info("RiskDetectUtils", "detectAccountRisk call updateUserFlag() failed：data is null");
            }
            return Boolean.valueOf(result);
        });
    }
}
