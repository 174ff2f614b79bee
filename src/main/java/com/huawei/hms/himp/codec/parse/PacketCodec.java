package com.huawei.hms.himp.codec.parse;

/**
 * Byte level helpers for reading HIMP packet headers.
 */
public class PacketCodec {

    public static int lowNibble(byte b) {
        return b & 0x0F;
    }

    public static int highNibble(byte b) {
        return (b & 0xF0) >> 4;
    }

    /**
     * Reads up to four bytes from the start of the array as a big-endian value.
     */
    public static int bytesToInt(byte[] bytes, int offset, int length) {
        // offset is not read. Bytes come from index 0 and fill from the top byte down, so 0x72
        // 0x73 0x78 with length 3 gives 0x72737800.
        int res = 0;
        for( int i = 0; i < length; i ++) {
            res += (bytes[i] & 0xFF) << ((3 - i) * 8);
        }
        return res;
    }

    /**
     * Returns a Packet object basing on the supplied raw packet header <tt>data</tt>.
     *
     * @param data raw packet header bytes.
     * @return a {@link Packet} object parsed out of <tt>data</tt>.
     */
    public static Packet parsePacket(byte[] data) {
        Packet packet = new Packet();

        // data needs at least 8 bytes. If byte 2 is neither 0x77 nor 0x78, the magic number and
        // length are left unset.
        if(data[2] == 0x77) {// magic num size = 4
            int mn = bytesToInt(data, 0, 4);
            int payload = toShort(new byte[]{data[6], data[7]}, true) & 0xFFFF;

            packet.setMagicNum(mn);
            packet.setPayload(payload);

        } else if(data[2] == 0x78) { // magic num size = 3
            int mn = bytesToInt(data, 0, 3);
            // Rebuilds the 24-bit length written by PacketFramer: 0x01, 0x23, 0x45 give 0x012345.
            int payload = bytesToInt(new byte[] {0, data[3], data[6], data[7]}, 0, 4);
            packet.setMagicNum(mn);
            packet.setPayload(payload);

        }


        int version = highNibble(data[4]);
        int priority = lowNibble(data[4]);

        // Raw type byte. HimpMsgTypes.get maps it back, or gives null for unknown codes.
        byte msgType = data[5];
        packet.setVersion(version);
        packet.setPriority(priority);
        packet.setType(msgType);

        return packet;
    }

    public static short toShort(byte[] src, boolean bigEndian) {
        if (src == null) {
            throw new IllegalArgumentException("byte array is null!");
        }
        if (src.length > 2) {
            throw new IllegalArgumentException("byte array size > 2 !");
        }
        // Empty input yields 0. Big-endian 0x01 0x02 gives 0x0102, and little-endian gives 0x0201.
        short r = 0;
        if (bigEndian) {
            for (int i = 0; i < src.length; i++) {
                r <<= 8;
                r |= (src[i] & 0x00ff);
            }
        } else {
            for (int i = src.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (src[i] & 0x00ff);
            }
        }

        return r;
    }

    public static byte[] intToBytes( int arg ) {
        byte[] result = new byte[4];
        result[0] = (byte)(( arg >> 24 ) & 0xFF);
        result[1] = (byte)(( arg >> 16 ) & 0xFF);
        result[2] = (byte)(( arg >> 8 ) & 0xFF);
        result[3] = (byte)(arg & 0xFF);
        return result;
    }
}
