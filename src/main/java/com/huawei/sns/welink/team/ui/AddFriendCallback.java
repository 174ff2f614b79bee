/*
 * Bridges the add-friend manager back to the caller. It keeps the caller's TaskCompletion, the
 * bots sent to the server, the team flag and the group id. When a result arrives, it hands all of
 * them with the response to AddFriendResultExecutor.
 */
package com.huawei.sns.welink.team.ui;

import com.huawei.appgallery.quicknotekit.AddFriendBotManager;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.sns.server.user.AddFriendBotResponse;

import java.util.List;

class AddFriendCallback implements AddFriendBotManager.AddBotsResultCallback {
    final SingleBotChatImpl outer;
    final TaskCompletion completion;
    final boolean fromTeam;
    final String groupId;
    final List validBots;

    AddFriendCallback(SingleBotChatImpl outer, TaskCompletion completion, List list,
                      boolean fromTeam, String groupId) {
        this.outer = outer;
        this.completion = completion;
        this.validBots = list;
        this.fromTeam = fromTeam;
        this.groupId = groupId;
    }

    @Override
    public void onResult(final AddFriendBotResponse response) {
        // The work lives in the executor's execute method, which ignores the Runnable passed to
        // it. The task is resolved when runAsyncOn invokes that method.
        TaskUtils.runAsyncOn(new AddFriendResultExecutor(this, response), null);
    }
}
