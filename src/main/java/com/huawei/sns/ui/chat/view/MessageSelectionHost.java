/*
 * Interface for the host that tracks multi-selected chat messages and gives binders the chat
 * activity, the list adapter and whether the chat is an assistant chat.
 */
package com.huawei.sns.ui.chat.view;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.MessageListAdapter;

public interface MessageSelectionHost
{
    int getSelectedItemNum();

    void addSelectedItem(MessageItem item);

    boolean containsSelectedItem(MessageItem item);

    void removeSelectedItem(MessageItem item);

    boolean isAssistantChat();

    ChatActivity getChatActivity();

    MessageListAdapter getMessageListAdapter();
}
