package com.huawei.hms.himp.codec.parse;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Wraps a serialized payload into a HIMP packet with an 8 byte header.
 */
public class PacketFramer {

    /**
     * Throws IllegalArgumentException above the limit. The 400 KB branch covers MESSAGE and every
     * code from 0x3C up, notify types and MSG_UNKNOWN included. A null type throws
     * NullPointerException.
     */
    public static void checkPayloadSize(HimpMsgTypes msgType, int payloadLength) {
        // chat messages are limited to 400 KB, every other type to 6 MB
        int maxSize = msgType.value >= HimpMsgTypes.P2P_TEXT.value  ||  msgType.value == HimpMsgTypes.MESSAGE.value ? 400 * 1024 : 6 * 1024 * 1024;
        if(payloadLength > maxSize)
            throw new IllegalArgumentException("payload:" + msgType.name() + " should not be larger than " + maxSize);
    }

    /**
     * Generates the raw binary data for a packet that wraps an arbitrary
     * byte array payload.
     *
     * @param payload the payload to frame.
     * @return the binary representation of a packet that carries
     *         <tt>payload</tt>.
     */
    public static byte[] frame(byte[] payload, int version, int priority, HimpMsgTypes type) {

        checkPayloadSize(type, payload.length);

        byte[] head = PacketCodec.intToBytes(payload.length);

        ByteBuffer resultBuffer = ByteBuffer.allocate(payload.length + 8);

        /* preamble 0x72 0x73 0x78; its fourth byte carries the high byte of the payload length */
        resultBuffer.putInt(0x72737800);
        // The absolute put leaves the position at 4. Only bits 16-23 of the length go here, and
        // the 6 MB limit keeps bits 24-31 zero.
        resultBuffer.put(3, head[1]);

        // version in the high nibble, priority in the low nibble
        byte tmp = 0;
        // Only the low four bits of version survive the shift: 0x11 gives 0x10, and with priority
        // 3 the byte is 0x13. Priority above 15 spills into the version nibble.
        if(version != 0)
            tmp = (byte)(Byte.parseByte(Integer.toString(version)) << 4);
        if(priority != 0)
            tmp |= Byte.parseByte(Integer.toString(priority));
        resultBuffer.put(tmp);

        /*
         * packet type packet length
         */

        resultBuffer.put(type.getByte());
        // Bytes 6-7 hold the low 16 bits of the length, so 0x012345 is sent as 0x01 in byte 3,
        // then 0x23 0x45.
        resultBuffer.put(head[2]);
        resultBuffer.put(head[3]);

        /* put packet payload */
        resultBuffer.put(payload);
        ((Buffer) resultBuffer).flip();


        byte[] result = new byte[resultBuffer.limit()];
        resultBuffer.get(result);

        // Reset the buffer
        ((Buffer) resultBuffer).clear();

        return result;
    }
}
