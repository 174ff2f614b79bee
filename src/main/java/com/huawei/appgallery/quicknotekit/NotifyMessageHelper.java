/*
 * Turns stored notify notes and resource tips into local chat messages inserted through
 * ChatManager. addNotifyMessages replays at most the first three notes of a user, highest index
 * first, and skips notes with empty content. addTipMessage runs that replay on TaskExecutor2, then
 * inserts a tip built from a string resource and sends an add-friend tip.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.TipMessage;
import com.huawei.sns.model.user.UserNotifyNote;

import java.util.ArrayList;

public class NotifyMessageHelper {

    public void addNotifyMessages(long userId) {
        ArrayList<UserNotifyNote> items = NotifyManager.getInstance().getNotesOf(userId);
        // A null list inserts nothing.
        if (items != null) {
            int len;
            // len is the last index to copy. For example, 2 notes give 1, 5 notes give 2, and an
            // empty list gives -1, so the loop never runs.
            if (items.size() <= 3) {
                len = items.size() - 1;
            } else {
                len = 2;
            }
            // Counting down inserts index 2, then 1, then 0.
            for (int i = len; i >= 0; i--) {
                UserNotifyNote item = items.get(i);
                MessageItem msgItem = new MessageItem();
                msgItem.setContentText(item.getContent());
                // Notes with empty content are not inserted.
                if (!TextUtils.isEmpty(item.getContent())) {
                    try {
                        // A non-numeric title5 is logged and leaves the expire time unset, but the
                        // note is still inserted.
                        msgItem.setExpireTime(Long.parseLong(item.getTitle5()));
                    } catch (NumberFormatException nfe) {
                        HwsnsLogger.error("", "addNotifyMsg NumberFormatException");
                    }
                    msgItem.setContentType(1);
                    msgItem.setMessageId(AppContextProvider3.generateMessageId());
                    // Counts 0 and 1 swap which of note time and own user id fill the two fields.
                    // Any other count leaves those fields, the side and the send state unset.
                    if (item.getCount() == 0) {
                        msgItem.setMessageTimestamp(item.getTime());
                        msgItem.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
                        msgItem.setDeliverTimeText(item.getTime());
                        msgItem.setFlagC(1);
                        msgItem.setMessageState(2);
                    } else if (item.getCount() == 1) {
                        msgItem.setMessageTimestamp(item.getTime());
                        msgItem.setSenderId(String.valueOf(item.getTime()));
                        msgItem.setDeliverTimeText(AccountManager.getInstance().getUserId());
                        msgItem.setFlagC(2);
                        msgItem.setMessageState(1);
                    }
                    msgItem.setFlagA(1);
                    ChatManager.getInstance().insertMessage(msgItem);
                }
            }
        }
    }


    public void addTipMessage(final long userId, final int resId) {
        // The work runs asynchronously, so this method returns before anything is inserted. The
        // true result is not read here.
        TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancel) {
                // Stored notes are inserted before the tip.
                addNotifyMessages(userId);
                MessageItem msgItem = new MessageItem();
                // resId must name a string resource, which is resolved against the app context.
                msgItem.setContentText(AppContext2.getAppContext().getResources().getString(resId));
                msgItem.setExpireTime(System.currentTimeMillis());
                msgItem.setContentType(13);
                msgItem.setMessageId(AppContextProvider3.generateMessageId());
                msgItem.setMessageTimestamp(userId);
                msgItem.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
                msgItem.setDeliverTimeText(userId);
                msgItem.setFlagA(1);
                msgItem.setFlagC(10);
                ChatManager.getInstance().insertMessage(msgItem);
                // The add-friend tip is sent only after the local tip message has been inserted.
                new TipMessage().sendAddFriendTip(userId);
                return true;
            }
        });

    }
}
