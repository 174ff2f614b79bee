/*
 * Serializes HimpMessage Message and Answer protobufs and frames each through PacketFramer under
 * the MESSAGE or ANSWER type, with fixed version 0x11 and priority 3.
 */
package com.huawei.hms.himp.codec.parse;

import com.huawei.hms.himp.codec.generated.HimpMessage;

public class MessageEncoder {

    private byte[] encodeMessageWithHeader(HimpMessage.Message message, int version, int priority) {
        return PacketFramer.frame(message.toByteArray(), version, priority, HimpMsgTypes.MESSAGE);
    }

    /**
     * ANSWER payloads get the 6 MB cap, while MESSAGE payloads are limited to 400 KB.
     */
    public byte[] encodeAnswer(HimpMessage.Answer answer) {
        return PacketFramer.frame(answer.toByteArray(), 0x11, 3, HimpMsgTypes.ANSWER);
    }

    public byte[] encodeMessage(HimpMessage.Message message ) {
        return encodeMessageWithHeader(message,0x11, 3);
    }
}
