/*
 * Static helpers that copy int, long and short values to and from byte arrays, either big-endian
 * (most significant byte first) or little-endian, starting at a caller-given offset. The long
 * methods are built from two int calls. The array methods loop over the single-value ones and move
 * the offset by the value's width. No bounds are checked, so the array must hold width bytes past
 * the offset, or the array access throws.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class ByteCodec
{
    public static int readIntBE(byte[] bs, int off)
    {
        // The top byte is not masked: its sign extension is shifted out by the shift of 24. The
        // lower bytes are masked with 0xFF so that a negative byte cannot set bits above its own.
        // Example: bytes 01 02 03 04 give 0x01020304.
        int n = bs[  off] << 24;
        n |= (bs[++off] & 0xFF) << 16;
        n |= (bs[++off] & 0xFF) << 8;
        n |= (bs[++off] & 0xFF);
        return n;
    }

    public static void writeIntBE(int n, byte[] bs, int off)
    {
        bs[  off] = (byte)(n >>> 24);
        bs[++off] = (byte)(n >>> 16);
        bs[++off] = (byte)(n >>> 8);
        bs[++off] = (byte)(n        );
    }

    public static void writeLongBE(long n, byte[] bs, int off)
    {
        writeIntBE((int)(n >>> 32), bs, off);
        writeIntBE((int)n, bs, off + 4);
    }

    public static void writeShortBE(short n, byte[] bs, int off)
    {
        bs[  off] = (byte)(n >>> 8);
        bs[++off] = (byte)(n);
    }

    public static void readIntArrayBE(byte[] indata, int inOffset, int[] outints, int outOff, int intCount)
    {
        int index = inOffset;

        for (int i = 0; i < intCount; ++i)
        {
            outints[outOff + i] = readIntBE(indata, index);

            index += 4;
        }
    }

    public static void writeLongArrayBE(long[] data, int off, int len, byte[] bs, int bsOff) {
        for (int i = 0; i < len; i++) {
            writeLongBE(data[off + i], bs, bsOff);
            bsOff += 8;
        }
    }

    public static long readLongBE(byte[] bs, int off) {
        int hi = readIntBE(bs, off);
        int lo = readIntBE(bs, off + 4);
        // Masking lo stops a negative low half such as 0x80000000 from filling all 32 high bits
        // when it is widened to long.
        return ((hi & 0xffffffffL) << 32) | (lo & 0xffffffffL);
    }

    public static void writeIntLE(int n, byte[] bs, int off)
    {
        bs[  off] = (byte)(n      );
        bs[++off] = (byte)(n >>> 8);
        bs[++off] = (byte)(n >>> 16);
        bs[++off] = (byte)(n >>> 24);
    }

    public static void writeLongLE(long n, byte[] bs, int off)
    {
        writeIntLE((int)(n      ) , bs, off);
        writeIntLE((int)(n >>> 32), bs, off + 4);
    }

    public static void writeShortLE(short n, byte[] bs, int off)
    {
        bs[  off] = (byte)(n);
        bs[++off] = (byte)(n >>> 8);
    }

    public static int readIntLE(byte[] bs, int off)
    {
        int n = bs[  off] & 0xFF;
        n |= (bs[++off] & 0xFF) << 8;
        n |= (bs[++off] & 0xFF) << 16;
        // Same as the big-endian case: the last byte is unmasked, and its sign extension falls off
        // the top.
        n |= bs[++off] << 24;
        return n;
    }

    public static long readLongLE(byte[] bs, int off)
    {
        int lo = readIntLE(bs, off);
        int hi = readIntLE(bs, off + 4);
        return ((hi & 0xffffffffL) << 32) | (lo & 0xffffffffL);
    }

    public static short readShortLE(byte[] bs, int off)
    {
        int n = bs[off] & 0xFF;
        n |= (bs[off + 1] & 0xFF) << 8;
        return (short)n;
    }
}
