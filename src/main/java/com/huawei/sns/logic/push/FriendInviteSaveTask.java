/*
 * Rewrites the stored friend-invite push list so it ends with one entry for the listener's notify
 * id and create time. Any earlier entry for that id is dropped first, so repeated pushes for the
 * same id move to the end instead of piling up.
 */
package com.huawei.sns.logic.push;

import java.util.Iterator;
import java.util.List;

class FriendInviteSaveTask implements Runnable {

    final UserNotifyListener listener;

    FriendInviteSaveTask(UserNotifyListener userNotifyListener) {
        this.listener = userNotifyListener;
    }

    @Override
    public void run() {
        List<PushMessage> friendInviteMessages = this.listener.manager.getFriendInviteMessages();
        Iterator<PushMessage> iterator = friendInviteMessages.iterator();
        // Only the first match is removed. The list is a new list loaded from settings, so
        // removing from it changes nothing until the save below.
        while (true) {
            if (iterator.hasNext()) {
                if (iterator.next().getId() == this.listener.notifyId) {
                    iterator.remove();
                    break;
                }
            } else {
                break;
            }
        }
        friendInviteMessages.add(new PushMessage(this.listener.notifyId, this.listener.pushMsgCreateTime));
        PushMessageStore.savePushMessages("friend_invite_push_message", friendInviteMessages);
    }
}
