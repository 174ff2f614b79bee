/*
 * Turns each kind of outgoing packet (message, answer, IQ and stream) into bytes with the codec's
 * encoders, making a new encoder object on each call. All four overloads share one failure path:
 * an IllegalArgumentException from the codec is caught and handed to rejected with the packet's
 * id. The caller then gets null rather than the exception.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.StreamMessage;
import com.huawei.hms.himp.codec.parse.HimpMsgTypes;
import com.huawei.hms.himp.codec.parse.IqEncoder;
import com.huawei.hms.himp.codec.parse.StreamEncoder;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

/**
 * Frames outgoing packets for a module's connection. A payload over the size limit of its packet
 * type is not sent: it is logged with the module name and null is returned, which the senders
 * treat as nothing to send.
 */
public final class MessageEncoder {
    private static final String TAG = "MessageEncoder";

    private MessageEncoder() {
    }

    public static byte[] encode(HimpMessage.Message message, ModuleHandler moduleHandler) {
        try {
            return new com.huawei.hms.himp.codec.parse.MessageEncoder().encodeMessage(message);
        } catch (IllegalArgumentException e) {
            return rejected(e, message.getId(), moduleHandler);
        }
    }

    public static byte[] encode(HimpMessage.Answer answer, ModuleHandler moduleHandler) {
        try {
            return new com.huawei.hms.himp.codec.parse.MessageEncoder().encodeAnswer(answer);
        } catch (IllegalArgumentException e) {
            return rejected(e, answer.getId(), moduleHandler);
        }
    }

    public static byte[] encode(IQMessage.IQ iq, ModuleHandler moduleHandler) {
        try {
            return new IqEncoder().encodeIQ(iq);
        } catch (IllegalArgumentException e) {
            return rejected(e, iq.getId(), moduleHandler);
        }
    }

    /**
     * The HIMP type is passed unchanged to encodeStream along with the stream, so the caller picks
     * the frame type.
     */
    public static byte[] encode(StreamMessage.Stream stream, HimpMsgTypes type, ModuleHandler moduleHandler) {
        try {
            return new StreamEncoder().encodeStream(stream, type);
        } catch (IllegalArgumentException e) {
            return rejected(e, stream.getId(), moduleHandler);
        }
    }

    /**
     * The module is named in the log by its handler's user id, so moduleHandler must not be null.
     * A null handler throws NullPointerException here instead of the method returning null.
     */
    private static byte[] rejected(IllegalArgumentException e, String id, ModuleHandler moduleHandler) {
        // The codec's reason for refusing the packet comes from e.getMessage().
        LogX.errorFormat(TAG, "packet not sent, id:%s, module:%s, %s", id, moduleHandler.getUserId(), e.getMessage());
        return null;
    }
}
