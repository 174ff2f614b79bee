/*
 * Reads and writes 16-, 32- and 64-bit integers in little-endian order against a RandomAccessFile
 * or OutputStream. It also offers encode and decode helpers that work on caller arrays. The stream
 * methods share three instance scratch buffers, and decodeLong writes into the long buffer too, so
 * one instance must not be used by several threads at once.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class LittleEndianIo {

    private final byte[] shortBuf = new byte[2];
    private final byte[] intBuf = new byte[4];
    private final byte[] longBuf = new byte[8];

    private void clear(byte[] buffer) {
        Arrays.fill(buffer, (byte) 0);
    }

    public int readInt(RandomAccessFile randomAccessFile) throws IOException {
        randomAccessFile.readFully(intBuf);
        return decodeInt(intBuf);
    }

    public int decodeInt(byte[] buffer) {
        return decodeIntAt(buffer, 0);
    }

    /**
     * Needs four bytes from offset; the bytes 01 02 03 04 decode to 0x04030201.
     */
    public int decodeIntAt(byte[] buffer, int offset) {
        return (buffer[offset] & 0xff)
            | ((buffer[offset + 1] & 0xff) << 8)
            | ((buffer[offset + 2] & 0xff) << 16)
            | ((buffer[offset + 3] & 0xff) << 24);
    }

    /**
     * Reads length bytes into the low end of a zeroed buffer, so a short field is zero-extended:
     * the three bytes 01 02 03 give 0x030201. A length above 8 makes readFully throw.
     */
    public long readLong(RandomAccessFile randomAccessFile, int length) throws IOException {
        clear(longBuf);
        randomAccessFile.readFully(this.longBuf, 0, length);
        return decodeLong(longBuf, 0);
    }

    public void writeInt(OutputStream out, int value) throws IOException {
        encodeInt(intBuf, 0, value);
        out.write(intBuf);
    }

    public void writeLong(OutputStream out, long value) throws IOException {
        encodeLong(longBuf, 0, value);
        out.write(longBuf);
    }

    /**
     * Writes the low byte first, so 0x04030201 becomes 01 02 03 04 from offset onward.
     */
    public void encodeInt(byte[] buffer, int offset, int value) {
        buffer[offset + 3] = (byte) (value >>> 24);
        buffer[offset + 2] = (byte) (value >>> 16);
        buffer[offset + 1] = (byte) (value >>> 8);
        buffer[offset] = (byte) (value & 0xff);
    }

    public void encodeLong(byte[] buffer, int offset, long value) {
        buffer[offset + 7] = (byte) (value >>> 56);
        buffer[offset + 6] = (byte) (value >>> 48);
        buffer[offset + 5] = (byte) (value >>> 40);
        buffer[offset + 4] = (byte) (value >>> 32);
        buffer[offset + 3] = (byte) (value >>> 24);
        buffer[offset + 2] = (byte) (value >>> 16);
        buffer[offset + 1] = (byte) (value >>> 8);
        buffer[offset] = (byte) (value & 0xff);
    }

    public long readLongFully(RandomAccessFile randomAccessFile) throws IOException {
        randomAccessFile.readFully(longBuf);
        return decodeLong(longBuf, 0);
    }

    /**
     * Copies up to eight bytes into longBuf before combining them. When fewer than eight remain,
     * the buffer is zeroed first, so the missing high bytes read as zero. When given longBuf
     * itself at offset 0, the copy changes nothing.
     */
    public long decodeLong(byte[] buffer, int offset) {
        if ((buffer.length - offset) < 8) {
            clear(longBuf);
        }
        System.arraycopy(buffer, offset, longBuf, 0, Math.min(buffer.length - offset, 8));
        return ((longBuf[7] & 0xffL) << 56)
                | ((longBuf[6] & 0xffL) << 48)
                | ((longBuf[5] & 0xffL) << 40)
                | ((longBuf[4] & 0xffL) << 32)
                | ((longBuf[3] & 0xffL) << 24)
                | ((longBuf[2] & 0xffL) << 16)
                | ((longBuf[1] & 0xffL) << 8)
                | (longBuf[0] & 0xffL);
    }

    public void writeShort(OutputStream out, int value) throws IOException {
        encodeShort(shortBuf, 0, value);
        out.write(shortBuf);
    }

    /**
     * Keeps only the low 16 bits; 0x12345 is written as 45 23.
     */
    public void encodeShort(byte[] buffer, int offset, int value) {
        buffer[offset + 1] = (byte) (value >>> 8);
        buffer[offset] = (byte) (value & 0xff);
    }

    public int readShort(RandomAccessFile randomAccessFile) throws IOException {
        randomAccessFile.readFully(shortBuf);
        return decodeShort(shortBuf, 0);
    }

    /**
     * Masking each byte yields an unsigned result from 0 to 65535, with no sign extension.
     */
    public int decodeShort(byte[] buffer, int offset) {
        return (buffer[offset] & 0xff)
                | ((buffer[offset + 1] & 0xff) << 8);
    }
}
