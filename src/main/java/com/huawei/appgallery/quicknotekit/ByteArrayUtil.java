/*
 * Packs and unpacks 32-bit ints in little-endian order, so the byte at the lowest index holds the
 * lowest eight bits.
 */
package com.huawei.appgallery.quicknotekit;

public final class ByteArrayUtil {
    public static int readIntLE(byte[] bArr) {
        // Each mask keeps only its own byte's eight bits, so sign extension of a negative byte
        // cannot spill into other positions; e.g. bytes 01 02 03 04 give 0x04030201.
        return (bArr[3] << 24) & -16777216 | (bArr[0] & 255) | ((bArr[1] << 8) & 65280) | 16711680 & (bArr[2] << 16);
    }

    public static int readIntLEAt(byte[] bArr, int i) {
        return ((bArr[i + 3] << 24) & -16777216) | (bArr[i] & 255) | ((bArr[i + 1] << 8) & 65280) | (16711680 & (bArr[i + 2] << 16));
    }

    public static int readUnsignedBytes(byte[] bArr, int i, int i2) {
        int i3 = 0;
        for (int i4 = i2 - 1; i4 >= 0; i4--) {
            // Byte i4 of the run lands at bit i4*8; e.g. i2 = 2 with bytes 0x34, 0x12 at i gives
            // 0x1234.
            i3 |= (bArr[i4 + i] & 255) << (i4 * 8);
        }
        return i3;
    }

    public static void writeIntLE(int i, byte[] bArr, int i2) {
        bArr[i2] = (byte) i;
        bArr[i2 + 1] = (byte) (i >>> 8);
        bArr[i2 + 2] = (byte) (i >>> 16);
        bArr[i2 + 3] = (byte) (i >>> 24);
    }

    public static void writeIntBytes(int i, byte[] bArr, int i2, int i3) {
        for (int i4 = i3 - 1; i4 >= 0; i4--) {
            // Writes only the low i3 bytes of i, lowest byte first at index i2.
            bArr[i4 + i2] = (byte) (i >>> (i4 * 8));
        }
    }

    public static byte[] intToBytes(int i) {
        return new byte[]{(byte) i, (byte) (i >>> 8), (byte) (i >>> 16), (byte) (i >>> 24)};
    }
}
