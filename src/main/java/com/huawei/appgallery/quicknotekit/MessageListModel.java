/*
 * Holds a list of user infos under a name generated freshly for each instance.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.base.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListModel extends AccountInfoBase {

    private List<UserInfo> messages = new ArrayList<>();

    public MessageListModel() {
        setName(AppContextProvider3.generateMessageId());
    }

    public void setMessages(List<UserInfo> messages) {
        // Stores the given list itself, so a null argument replaces the default empty list.
        this.messages = messages;
    }

    public List<UserInfo> getMessages() {
        return messages;
    }
}
