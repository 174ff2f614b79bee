/*
 * Fetches a group's details by dispatching an internal api URL and delivers the parsed result to a
 * caller's callback asynchronously. It also answers account checks based on the site id.
 * loadGroupInfo dispatches the URL and hands the returned task to a private completion listener.
 * That listener turns the task result into a string, parses it with Gson and reports success or
 * failure to the callback. The site checks read the account manager's site id on every call, and
 * canUseFeature combines them with a chat state.
 */
package com.huawei.appgallery.liveservice.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.liveservice.bean.LiveGroupInfo;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LiveGroupCallback;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.TaskResult3;
import com.huawei.appgallery.quicknotekit.WeLinkAccountManager;

/**
 * LiveGroupInfoUtil
 *
 */
public class LiveGroupInfoUtil {
    /**
     *  LoadGroupInfo
     *
     * @param liveGroupCallback  liveGroupCallback
     * @param groupId groupId
     */
    public static void loadGroupInfo(LiveGroupCallback liveGroupCallback, String groupId) {
        // The group id is concatenated without encoding, so it must already be valid inside a
        // query string.
        String url = "api://ModuleSNS/IGroup/findGroupInfo?"
            + "groupId=" + groupId;
        TaskResult3 resultTask = JumpDispatcher.getInstance().dispatch(url);
        // When dispatch fails, no listener is attached and the callback is told of the failure
        // directly.
        if (resultTask.isSuccess()) {
            GroupInfoCallback groupInfoCallBack = new GroupInfoCallback(liveGroupCallback);
            Task<TaskResult3> task = resultTask.asTask();
            task.addOnCompleteListener(groupInfoCallBack);
        } else {
            LiveServiceLogger.INSTANCE.error("LiveServiceGlobalUtil",
                "loadGroupInfo > dispatch is not success");
            liveGroupCallback.onFailure(new IllegalStateException("dispatch is not success"));
        }
    }

    /**
     * judge mode one
     *
     * @return true or false
     */
    public static boolean isModeOne() {
        return WeLinkAccountManager.getInstance().getSiteId() == 1;
    }

    /**
     * can use feature
     *
     * @param chatState state
     * @return true or false
     */
    public static boolean canUseFeature(int chatState) {
        // True only when the site id is 1 or 7 and chatState is exactly 1; site 7 with chatState 0
        // gives false, and so does site 2 with chatState 1.
        return (isModeSeven() || isModeOne()) && chatState == 1;
    }

    /**
     * judge mode seven
     *
     * @return true or false
     */
    public static boolean isModeSeven() {
        return WeLinkAccountManager.getInstance().getSiteId() == 7;
    }

    /**
     * group info call back
     */
    private static class GroupInfoCallback implements CompleteCallback<TaskResult3> {
        /**
         * The caller's callback; every branch of onComplete reports to it.
         */
        private LiveGroupCallback callback;

        /**
         *  create GroupInfoCallback instance
         *
         * @param callback callback
         */
        public GroupInfoCallback(LiveGroupCallback callback) {
            this.callback = callback;
        }

        /**
         * call back for task complete
         *
         * @param task task
         */
        @Override
        public void onComplete(Task<TaskResult3> task) {
            String msg = "getGlobalLiveValue ";
            Exception exception;
            if (task.isSuccessful()) {
                try {
                    // A successful task with no result is still reported as a failure, passing on
                    // whatever exception the task holds.
                    if (task.getResult() == null) {
                        LiveServiceLogger.INSTANCE.error("LiveServiceGlobalUtil",
                            msg + " > task fail!!!");
                        exception = task.getException();
                        callback.onFailure(exception);
                    } else {
                        // The result's string form goes through StringHelper before Gson maps it
                        // onto LiveGroupInfo; only a JsonSyntaxException from this step is turned
                        // into onFailure.
                        String jsonStr = StringHelper.transformPrimary(
                            task.getResult().toString());
                        Gson gson = new Gson();
                        LiveGroupInfo liveGroupInfo =
                            gson.fromJson(jsonStr, LiveGroupInfo.class);
                        callback.onSuccess(liveGroupInfo);
                    }
                } catch (JsonSyntaxException e) {
                    LiveServiceLogger.INSTANCE.error("LiveServiceGlobalUtil",
                        msg + "> JsonSyntaxException");
                    callback.onFailure(e);
                }
            } else {
                LiveServiceLogger.INSTANCE.error("LiveServiceGlobalUtil",
                    msg + "> task is not success");
                exception = task.getException();
                callback.onFailure(exception);
            }
        }
    }
}
