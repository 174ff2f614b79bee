/*
 * Computes SHA-1 over input fed to processBlock one big-endian 32-bit word at a time. Words are
 * buffered in schedule until 16 have accumulated, and then processFinalBlock compresses them into
 * the five chaining words h0 to h4. processLength puts the 64-bit bit count in words 14 and 15,
 * first compressing if those slots are taken. doFinal runs finish, writes the 20-byte digest and
 * resets, so one instance can hash message after message.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 安全哈希算法SHA-1的实现类
 */
public class Sha1Digest extends BlockDigest implements org.bouncycastle.crypto.Digest {
    /**
     * Named sizes: 80 schedule words, 16 words per block, and the byte offsets 4, 8 and 16 used
     * when writing the digest.
     */
    private static final int ARRAY80 = 80;
    private static final int ARRAY16 = 16;
    private static final int INDEX4 = 4;
    private static final int SHIFT8 = 8;
    private static final int SHIFT16 = 16;
    private int h0;
    private int h1;
    private int h2;
    private int h3;
    private int h4;
    /**
     * Words 0 to 15 hold the current block, and words 16 to 79 are rebuilt from them on each
     * compression.
     */
    private int[] schedule = new int[80];
    /**
     * Number of words buffered in the current block, 0 to 15 between calls.
     */
    private int wordIndex;

    /**
     * 构造器
     */
    public Sha1Digest() {
        this.reset();
    }

    /**
     * Bitwise choose: each result bit comes from y where x is 1 and from z where x is 0.
     */
    private int ch(int x, int y, int z) {
        return x & y | ~x & z;
    }

    /**
     * Bitwise majority: a result bit is 1 when at least two of the three inputs have it set.
     */
    private int maj(int x, int y, int z) {
        return x & y | x & z | y & z;
    }

    private int parity(int x, int y, int z) {
        return x ^ y ^ z;
    }

    @Override
    public int doFinal(byte[] output, int outOff) {
        this.finish();
        // Big-endian words at offsets 0, 4, 8, 12 and 16 fill 20 bytes, so output needs that much
        // room from outOff.
        ByteCodec.writeIntBE(this.h0, output, outOff);
        ByteCodec.writeIntBE(this.h1, output, outOff + INDEX4);
        ByteCodec.writeIntBE(this.h2, output, outOff + SHIFT8);
        ByteCodec.writeIntBE(this.h3, output, outOff + SHIFT8 + INDEX4);
        ByteCodec.writeIntBE(this.h4, output, outOff + SHIFT16);
        this.reset();
        return 20;
    }

    @Override
    public String getAlgorithmName() {
        return "SHA-1";
    }

    @Override
    protected void processLength(long bit) {
        // If the block already holds 15 words, the length slots are taken. That block is
        // compressed first, and the length goes into the freshly cleared next one.
        if (this.wordIndex > 14) {
            this.processFinalBlock();
        }

        this.schedule[14] = (int) (bit >>> 32);
        this.schedule[15] = (int) bit;
    }

    @Override
    public int getDigestSize() {
        return 20;
    }

    @Override
    protected void processBlock(byte[] block, int offset) {
        // The low three bytes are masked with 0xff so the sign extension of a negative byte cannot
        // set higher bits. The top byte needs no mask because the shift by 24 drops its extra
        // bits. Example: bytes 0x80, 0x00, 0x00, 0x01 give 0x80000001.
        int m =
                block[offset++] << 24 | (block[offset++] & 0xff) << 16 | (block[offset++] & 0xff) << 8 | block[offset++]
                        & 0xff;
        this.schedule[this.wordIndex++] = m;
        if (this.wordIndex == 16) {
            this.processFinalBlock();
        }

    }

    @Override
    protected void processFinalBlock() {
        // Message expansion: each extra word is the XOR of four earlier words, rotated left by
        // one.
        for (int t = ARRAY16; t < ARRAY80; ++t) {
            int v = this.schedule[t - 3] ^ this.schedule[t - 8] ^ this.schedule[t - 14] ^ this.schedule[t - 16];
            this.schedule[t] = v << 1 | v >>> 31;
        }
        int t = 0;
        int a = this.h0;
        int b = this.h1;
        int c = this.h2;
        int d = this.h3;
        int e = this.h4;

        // Each loop runs five steps four times, giving 20 rounds per stage and 80 in all. Rather
        // than shifting the five variables, each step updates a different one and rotates another
        // by 30 bits.
        for (int q = 0; q < 4; ++q) {
            e += (a << 5 | a >>> 27) + this.ch(b, c, d) + this.schedule[t++] + 1518500249;
            b = b >>> 2 | b << 30;
            d += (e << 5 | e >>> 27) + this.ch(a, b, c) + this.schedule[t++] + 1518500249;
            a = a >>> 2 | a << 30;
            c += (d << 5 | d >>> 27) + this.ch(e, a, b) + this.schedule[t++] + 1518500249;
            e = e >>> 2 | e << 30;
            b += (c << 5 | c >>> 27) + this.ch(d, e, a) + this.schedule[t++] + 1518500249;
            d = d >>> 2 | d << 30;
            a += (b << 5 | b >>> 27) + this.ch(c, d, e) + this.schedule[t++] + 1518500249;
            c = c >>> 2 | c << 30;
        }

        // Rounds 20 to 39 use parity with their own additive constant.
        for (int q = 0; q < 4; ++q) {
            e += (a << 5 | a >>> 27) + this.parity(b, c, d) + this.schedule[t++] + 1859775393;
            b = b >>> 2 | b << 30;
            d += (e << 5 | e >>> 27) + this.parity(a, b, c) + this.schedule[t++] + 1859775393;
            a = a >>> 2 | a << 30;
            c += (d << 5 | d >>> 27) + this.parity(e, a, b) + this.schedule[t++] + 1859775393;
            e = e >>> 2 | e << 30;
            b += (c << 5 | c >>> 27) + this.parity(d, e, a) + this.schedule[t++] + 1859775393;
            d = d >>> 2 | d << 30;
            a += (b << 5 | b >>> 27) + this.parity(c, d, e) + this.schedule[t++] + 1859775393;
            c = c >>> 2 | c << 30;
        }

        // Rounds 40 to 59 use majority.
        for (int q = 0; q < 4; ++q) {
            e += (a << 5 | a >>> 27) + this.maj(b, c, d) + this.schedule[t++] - 1894007588;
            b = b >>> 2 | b << 30;
            d += (e << 5 | e >>> 27) + this.maj(a, b, c) + this.schedule[t++] - 1894007588;
            a = a >>> 2 | a << 30;
            c += (d << 5 | d >>> 27) + this.maj(e, a, b) + this.schedule[t++] - 1894007588;
            e = e >>> 2 | e << 30;
            b += (c << 5 | c >>> 27) + this.maj(d, e, a) + this.schedule[t++] - 1894007588;
            d = d >>> 2 | d << 30;
            a += (b << 5 | b >>> 27) + this.maj(c, d, e) + this.schedule[t++] - 1894007588;
            c = c >>> 2 | c << 30;
        }

        // Rounds 60 to 79 use parity again, and q <= 3 runs four times like the other loops.
        for (int q = 0; q <= 3; ++q) {
            e += (a << 5 | a >>> 27) + this.parity(b, c, d) + this.schedule[t++] - 899497514;
            b = b >>> 2 | b << 30;
            d += (e << 5 | e >>> 27) + this.parity(a, b, c) + this.schedule[t++] - 899497514;
            a = a >>> 2 | a << 30;
            c += (d << 5 | d >>> 27) + this.parity(e, a, b) + this.schedule[t++] - 899497514;
            e = e >>> 2 | e << 30;
            b += (c << 5 | c >>> 27) + this.parity(d, e, a) + this.schedule[t++] - 899497514;
            d = d >>> 2 | d << 30;
            a += (b << 5 | b >>> 27) + this.parity(c, d, e) + this.schedule[t++] - 899497514;
            c = c >>> 2 | c << 30;
        }

        // The block's result is added into the chaining words, wrapping modulo 2^32.
        this.h0 += a;
        this.h1 += b;
        this.h2 += c;
        this.h3 += d;
        this.h4 += e;
        this.wordIndex = 0;

        // Only words 0 to 15 are cleared, because the rest are overwritten by the next expansion
        // before being read.
        for (int i = 0; i < 16; ++i) {

            this.schedule[i] = 0;
        }

    }

    @Override
    public void reset() {
        super.reset();
        // Loads the fixed SHA-1 starting values of the five chaining words.
        this.h0 = 1732584193;
        this.h1 = -271733879;
        this.h2 = -1732584194;
        this.h3 = 271733878;
        this.h4 = -1009589776;
        this.wordIndex = 0;

        for (int i = 0; i != this.schedule.length; ++i) {

            this.schedule[i] = 0;
        }

    }
}
