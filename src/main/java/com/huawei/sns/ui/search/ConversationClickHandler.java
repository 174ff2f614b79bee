/*
 * Opens the chat screen for a tapped conversation row. jumpToChat reads the ConversationItem
 * stored as the view's tag. It picks the target activity and the id extra from the item's chat
 * type and user type, then hands both to jumpToPage. jumpToPage builds an explicit intent and
 * starts it, logging instead of throwing when the start fails with IllegalStateException.
 */
package com.huawei.sns.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.ui.chat.AssistantChatActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;

/**
 * ConversationClickHandler
 */
public class ConversationClickHandler {
    /**
     * Does nothing when no target class was chosen; the extras in param are copied into the intent
     * only when param is present.
     */
    private void jumpToPage(Activity context, Class<?> activity, Bundle param) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, activity);
        if (param != null) {
            intent.putExtras(param);
        }

        try {
            IntentUtils.safeStartActivity(context, intent);
        } catch (IllegalStateException e) {
            HwsnsLogger.warn("ConversationDisplayClick",
                    "jumpToPage IllegalstateException");
        }
    }
    /**
     * jump to chat
     *
     * @param context context
     * @param view view
     */
    public void jumpToChat(Activity context, View view) {
        // The view's tag must hold a ConversationItem, or this cast fails.
        ConversationItem item = (ConversationItem) view.getTag();
        int chatType = item.getChatType();
        long cId = item.getUserId();
        Bundle bundle = new Bundle();
        bundle.putInt("unreadMsgNumber", item.getMessageUnreadNumber());
        Class<?> cls;
        // Type 1 sends userId and opens the assistant chat for user type 1, otherwise the single
        // chat. Type 2 sends the same id as groupId for the group chat. Any other type is logged
        // and opens nothing, so the unread count put above is discarded.
        if (1 == chatType) {
            int userType = item.getUserType();
            bundle.putLong("userId", cId);
            if (userType == 1) {
                cls = AssistantChatActivity.class;
            } else {
                cls = SingleChatActivity.class;
            }
        } else if (2 == chatType) {
            bundle.putLong("groupId", cId);
            cls = GroupChatActivity.class;
        } else {
            HwsnsLogger.info("ConversationDisplayClick",
                    "jumpToPage:chatType is null");
            return;
        }
        jumpToPage(context, cls, bundle);
    }
}
