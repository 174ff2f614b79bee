/*
 * Finishes an add-friend request: it resolves the caller's task with the server response, then
 * opens a chat with the first submitted bot if nothing failed.
 */
package com.huawei.sns.welink.team.ui;

import com.huawei.sns.server.user.AddFriendBotResponse;
import com.huawei.sns.welink.bot.api.AddFriendBotEntry;

import java.util.List;
import java.util.concurrent.Executor;

class AddFriendResultExecutor implements Executor {
    final AddFriendCallback callback;
    final AddFriendBotResponse response;

    AddFriendResultExecutor(AddFriendCallback addFriendCallback, AddFriendBotResponse addFriendBotResponse) {
        this.callback = addFriendCallback;
        this.response = addFriendBotResponse;
    }

    @Override
    public void execute(Runnable r) {
        // The task is resolved before any chat opens, so callers see the response even when no
        // chat follows.
        this.callback.completion.setResult(this.response);
        List<AddFriendBotEntry> failBotList = this.response.failBotList_;
        // A null or empty fail list means no bot failed. If bots with ids "7" and "9" were
        // submitted, the chat opens with bot 7 only. An empty valid list opens nothing.
        if ((failBotList == null || failBotList.size() == 0) && !this.callback.validBots.isEmpty()) {
            this.callback.outer.openSingleChat(Long.parseLong(((
                            AddFriendBotEntry) this.callback.validBots.get(0)).getBotId()),
                    this.callback.fromTeam,
                    this.callback.groupId);
        }
    }
}
