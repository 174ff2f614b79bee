/*
 * Checks the wire frame of the message protocol: an 8-byte header followed by the payload.
 * PacketCodec.parsePacket reads only the header, giving the type, version, priority and payload
 * length, while IqEncoder and PacketFramer.frame build whole frames. The tests confirm that the
 * length survives values above 16 bits and above 32 KB, and that frame refuses oversized payloads
 * by message type.
 */
package com.huawei.hms.himp.codec.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

import org.junit.Test;

import java.util.Arrays;

public class PacketFramerTest {
    @Test
    public void anEncodedIqReadsBackFromItsHeaderAndBody() throws Exception {
        IQMessage.IQ iq = IQMessage.IQ.newBuilder()
                .setId("iq-1")
                .setType("get")
                .setCommondType(TypesDef.IQCommondType.QUERY)
                .setQuery(IQMessage.IQ.Query.newBuilder().setXmlns("socialim:iq:config"))
                .build();

        byte[] frame = new IqEncoder().encodeIQ(iq);

        // Only the first 8 bytes are parsed, because the header alone carries the payload length.
        Packet packet = PacketCodec.parsePacket(Arrays.copyOf(frame, 8));
        assertEquals(HimpMsgTypes.IQ, HimpMsgTypes.get(packet.getType()));
        assertEquals(1, packet.getVersion());
        assertEquals(3, packet.getPriority());
        assertEquals(iq.getSerializedSize(), packet.getPayload());
        // The frame length equals the 8 header bytes plus the payload, so nothing trails the body.
        assertEquals(8 + packet.getPayload(), frame.length);
        assertEquals(iq, IQMessage.IQ.parseFrom(Arrays.copyOfRange(frame, 8, frame.length)));
    }

    @Test
    public void aPayloadLongerThanSixteenBitsKeepsItsFullLength() {
        // 0x012345 is 74565 bytes, past 65535, so a 16-bit length field would lose the top byte.
        // The last byte is set to 7 to show that the end of the payload is copied.
        byte[] payload = new byte[0x012345];
        payload[payload.length - 1] = 7;

        byte[] frame = PacketFramer.frame(payload, 0x11, 3, HimpMsgTypes.IQ);

        Packet packet = PacketCodec.parsePacket(Arrays.copyOf(frame, 8));
        assertEquals(0x012345, packet.getPayload());
        assertArrayEquals(payload, Arrays.copyOfRange(frame, 8, frame.length));
    }

    @Test
    public void aFourByteMagicHeaderReadsALengthOver32KbUnsigned() {
        // Bytes 6 and 7 hold the length 0x80 0x01. Read as a signed short they would be negative;
        // read unsigned they give 0x8001, which is 32769.
        byte[] header = {0x72, 0x73, 0x77, 0x00, 0x13, HimpMsgTypes.IQ.getByte(), (byte) 0x80, 0x01};

        assertEquals(0x8001, PacketCodec.parsePacket(header).getPayload());
    }

    @Test
    public void chatMessagesStopAt400KbWhileOtherPacketsMayReachSixMb() {
        // One byte over 400 KiB: 409600 + 1 = 409601 bytes.
        byte[] overChatLimit = new byte[400 * 1024 + 1];

        // The same payload is accepted as ANSWER, so the 400 KB limit is not applied to that type.
        PacketFramer.frame(overChatLimit, 0x11, 3, HimpMsgTypes.ANSWER);
        try {
            PacketFramer.frame(overChatLimit, 0x11, 3, HimpMsgTypes.MESSAGE);
            fail("a MESSAGE payload over 400 KB must be refused");
        } catch (IllegalArgumentException expected) {
            // refused before any byte is framed
        }
        try {
            // 6 MiB plus one byte, 6291456 + 1 = 6291457 bytes, is refused even for ANSWER.
            PacketFramer.frame(new byte[6 * 1024 * 1024 + 1], 0x11, 3, HimpMsgTypes.ANSWER);
            fail("any payload over 6 MB must be refused");
        } catch (IllegalArgumentException expected) {
            // refused before any byte is framed
        }
    }
}
