package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.base.MessageEventListener;

import java.util.List;

/**
 * The payload of a read-sync IQ: the messages read on other devices, and the point the query
 * starts from.
 */
public class ReadSyncInfo extends AccountInfoBase {
    private String from;

    private String start;

    private List<MessageEventListener> readMessages;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getStart() {
        return start;
    }

    public void setReadMessages(List<MessageEventListener> readMessages) {
        this.readMessages = readMessages;
    }

    public List<MessageEventListener> getReadMessages() {
        return readMessages;
    }
}
