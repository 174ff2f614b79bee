/*
 * Receives new chat messages and turns each one into a notification through BroadcastNotifier. A
 * NotificationHelper from this package fills a fresh NotificationInfo with either message details
 * or a summary, depending on the "isShowMsgDetail" preference. NotifyIDManager then tracks or
 * clears the per-chat notification ids to match. The type passed on, 1 for a user and 2 for a
 * group, selects the branch NotificationConfig uses when deciding about sound.
 */
package com.huawei.sns.ui.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.NotificationInfo;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.MessageTipCallback;
import com.huawei.sns.logic.notification.ChatNotifyState;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;

public class ChatNotifyCallback implements MessageTipCallback {
    @Override
    public void onGroupMessage(MessageItem messageItem, Group group, String str, Context context) {
        HwsnsLogger.info("NotificationManager", "showGroupNotification");
        NotificationInfo messageInfo2 = new NotificationInfo();
        // No notification is shown when ChatNotifyState matches this group for group chats.
        if (!ChatNotifyState.getInstance().matches(NotifyIDManager.NotifyType.GroupChat, group.getGroupId())) {
            NotificationHelper contentBuilder = new NotificationHelper();
            if (UserPreferences.getInstance().getBoolean("isShowMsgDetail", true)) {
                contentBuilder.buildGroupChatNotification(context, messageInfo2, str, group, messageItem);
                // The detail path records the group id, truncated to int, as a group notification
                // id. It then cancels the notification whose id is the current user id cast to
                // int.
                NotifyIDManager.getInstance().addNotifyId(NotifyIDManager.NotifyType.GroupChat, (int) group.getGroupId());
                ((NotificationManager) context.getSystemService("notification")).cancel((int) AccountManager.getInstance().getUserId());
            } else {
                // The summary path clears every tracked single-chat and group-chat notification.
                contentBuilder.buildGroupSummary(context, messageInfo2, group, messageItem.getReplyCount());
                NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.SingleChat);
                NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.GroupChat);
            }
            // The reply count becomes the third argument, which NotificationConfig compares
            // against 1 for groups.
            BroadcastNotifier.create(context, messageInfo2).showBroadcastNotify(group.getGroupId(), 2, messageItem.getReplyCount());
        }
    }

    @Override
    public void onUserMessage(MessageItem messageItem, User user, Context context) {
        // Unlike group messages, user messages get no ChatNotifyState check, so each one leads to
        // a notification call.
        NotificationInfo messageInfo2 = new NotificationInfo();
        NotificationHelper contentBuilder = new NotificationHelper();
        if (UserPreferences.getInstance().getBoolean("isShowMsgDetail", true)) {
            contentBuilder.buildSingleChatNotification(context, messageInfo2, user, messageItem);
            NotifyIDManager.getInstance().addNotifyId(NotifyIDManager.NotifyType.SingleChat, (int) user.getUserId());
            ((NotificationManager) context.getSystemService("notification")).cancel((int) AccountManager.getInstance().getUserId());
        } else {
            contentBuilder.buildConversationSummary(context, messageInfo2, user);
            NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.SingleChat);
            NotifyIDManager.getInstance().cancelByType(NotifyIDManager.NotifyType.GroupChat);
        }
        BroadcastNotifier.create(context, messageInfo2).showBroadcastNotify(user.getUserId(), 1, messageItem.getReplyCount());
    }
}
