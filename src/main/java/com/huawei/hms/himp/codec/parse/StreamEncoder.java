/*
 * Serializes a Stream protobuf and frames it under a type chosen by the caller, with version 0x11
 * and priority 3.
 */
package com.huawei.hms.himp.codec.parse;

import com.huawei.hms.himp.codec.generated.StreamMessage;

public class StreamEncoder {

    private byte[] encodeStreamWithHeader(StreamMessage.Stream stream, int version, int priority, HimpMsgTypes type) {

        return PacketFramer.frame(stream.toByteArray(), version, priority, type);
    }

    /**
     * The type also sets the size cap, and frame throws IllegalArgumentException above it.
     */
    public byte[] encodeStream(StreamMessage.Stream stream, HimpMsgTypes type) {
        return encodeStreamWithHeader(stream,0x11, 3, type);
    }
}
