package com.huawei.appgallery.quicknotekit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.teamservice.bean.GroupInfoBean;

public class GroupInfoQuery {


    public static Task<GroupInfoBean> getGroupInfo(long groupId) {
        TaskCompletion<GroupInfoBean> taskCompletion = new TaskCompletion<>();
        String url = "api://ModuleSNS/IGroup/findGroupInfo?groupId=" + groupId;
        TaskResult3 taskResult = JumpDispatcher.getInstance().dispatch(url);
        // When dispatch fails, the returned task fails at once, so waiters hear of it.
        if (taskResult.isSuccess()) {
            taskResult.asTask().addOnCompleteListener(new CompleteCallback<TaskResult3>() {
                @Override
                public void onComplete(Task<TaskResult3> task) {
                    // A failed lookup or an empty result fails the task, so waiters hear of it.
                    if (!task.isSuccessful() || task.getResult() == null) {
                        TeamService.INSTANCE.error("TeamGlobalUtil", "queryGroupInfo failed");
                        taskCompletion.setException(new IllegalStateException("queryGroupInfo failed"));
                        return;
                    }
                    try {
                        // Gson parses toString() of the result, so the result object must render
                        // as GroupInfoBean JSON for any fields to be filled.
                        GroupInfoBean groupInfo = new Gson().fromJson(task.getResult().toString(),
                                GroupInfoBean.class);
                        taskCompletion.setResult(groupInfo);
                    } catch (JsonSyntaxException exception) {
                        TeamService.INSTANCE.error("TeamGlobalUtil", "getGroupInfo JsonSyntaxException");
                    }
                }
            });
        } else {
            TeamService.INSTANCE.error("TeamGlobalUtil", "queryGroupInfo failed");
            taskCompletion.setException(new IllegalStateException("dispatch is not success"));
        }
        // When the lookup completes later, this returns before the listener runs, so callers
        // should attach listeners rather than read the result at once.
        return taskCompletion.getTask();
    }
}
