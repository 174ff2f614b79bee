/*
 * On any received broadcast, without checking the intent's action, wipes locally stored chat
 * state: first it queries whether the SD card is mounted, then deletes all conversation items,
 * clears all chat messages, and finally clears every user preference, in that order.
 */
package com.huawei.sns.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.logic.conversation.manager.ConversationManager;

public class SafeBroadcastReceiverImpl extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        HwsnsLogger.info("hwsns", "Stop Service, ChatDataManager->onReceiveMsg");
        MediaFileUtil.isSdCardMounted();
        ConversationManager.getInstance().deleteAllConversationItems();
        ChatManager.getInstance().clearAllMessages();
        UserPreferences.getInstance().clearAll();
    }
}
