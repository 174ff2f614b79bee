package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.ModuleHandler;

/**
 * A packet that can go out over the IM connection: it encodes itself for a module handler and
 * names the message id, message type and service id it is tracked and reported under.
 */
public interface ConversationQuery {
    /**
     * Encodes the packet as framed bytes for the given handler, or returns null when there is
     * nothing to send.
     */
    byte[] encode(ModuleHandler moduleHandler) throws NullPointerException;

    String getMsgId();

    String getMsgType();

    String getServiceId();
}
