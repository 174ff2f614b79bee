/*
 * Extends Bouncy Castle's SHA512Digest, keeping its block processing but loading its own eight
 * 64-bit starting state words on every reset. It writes the final state as 64 big-endian bytes.
 * Because reset runs after doFinal, one instance can hash several messages in turn.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.crypto.digests.SHA512Digest;

/**
 *sha512
 *
 */
public class Sha512Digest extends SHA512Digest {
    @Override
    public int doFinal(byte[] bArr, int i) {
        // finish pads and processes the last block before the state words are written.
        finish();
        // Eight words at 8-byte steps fill bytes i to i+63, so bArr needs at least 64 bytes from
        // offset i.
        ByteCodec.writeLongBE(this.H1, bArr, i);
        ByteCodec.writeLongBE(this.H2, bArr, i + 8);
        ByteCodec.writeLongBE(this.H3, bArr, i + 16);
        ByteCodec.writeLongBE(this.H4, bArr, i + 24);
        ByteCodec.writeLongBE(this.H5, bArr, i + 32);
        ByteCodec.writeLongBE(this.H6, bArr, i + 40);
        ByteCodec.writeLongBE(this.H7, bArr, i + 48);
        ByteCodec.writeLongBE(this.H8, bArr, i + 56);
        reset();
        return 64;
    }

    @Override
    public String getAlgorithmName() {
        return "SHA-512";
    }

    @Override
    public int getDigestSize() {
        return 64;
    }

    @Override
    public void reset() {
        // super.reset sets its own state first, so these assignments must follow it to take
        // effect.
        super.reset();
        this.H1 = 7640891576956012808L;
        this.H2 = -4942790177534073029L;
        this.H3 = 4354685564936845355L;
        this.H4 = -6534734903238641935L;
        this.H5 = 5840696475078001361L;
        this.H6 = -7276294671716946913L;
        this.H7 = 2270897969802886507L;
        this.H8 = 6620516959819538809L;
    }
}
