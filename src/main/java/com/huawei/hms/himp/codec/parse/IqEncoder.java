/*
 * Serializes an IQ protobuf and frames it as an IQ-type packet, always with version 0x11 and
 * priority 3.
 */
package com.huawei.hms.himp.codec.parse;

import com.huawei.hms.himp.codec.generated.IQMessage;

public class IqEncoder {

    private byte[] encodeIQWithHeader(IQMessage.IQ iq, int version, int priority) {

        return PacketFramer.frame(iq.toByteArray(), version, priority, HimpMsgTypes.IQ);
    }

    public byte[] encodeIQ(IQMessage.IQ iq) {
        return encodeIQWithHeader(iq,0x11, 3);
    }
}
