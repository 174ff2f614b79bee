package com.huawei.appgallery.quicknotekit;

import android.content.ContentResolver;
import android.database.Cursor;

import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.storage.db.ConversationColumns;

/**
 * The IUnreadMsg service: the unread message count of the conversation list, counted like its
 * badge (conversations not on the blacklist, muted ones left out).
 */
@ServiceSingleton
@ApiBinding(uri = UnreadMessageProvider.class)
public class UnreadMsgImpl implements UnreadMessageProvider {
    @Override
    public int getUnreadMsg() {
        ContentResolver resolver = AppContext2.getAppContext().getContentResolver();
        int total = 0;
        try (Cursor cursor = resolver.query(ConversationColumns.conversationDetailUri,
                ConversationItem.getQueryColumns(), "alias_black_type =? ", new String[] {"0"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ConversationItem item = ConversationItem.fromCursor(cursor);
                if (item.getUndisturb() == 0) {
                    total += item.getMessageUnreadNumber();
                }
            }
        }
        return total;
    }
}
