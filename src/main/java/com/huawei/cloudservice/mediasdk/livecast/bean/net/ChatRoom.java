package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.Map;

/**
 * The chat room of a live room: its id and type, whether chat is enabled (1) and its extensions.
 */
public class ChatRoom {
    private String chatRoomId;

    private String type;

    private int enableChat;

    private Map<String, String> extensions;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getType() {
        return type;
    }

    public int getEnableChat() {
        return enableChat;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }
}
