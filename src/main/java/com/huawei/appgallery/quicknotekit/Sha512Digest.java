package com.huawei.appgallery.quicknotekit;

/**
 *sha512
 *
 */
public class Sha512Digest extends LongWordDigest {
    @Override
    public int doFinal(byte[] bArr, int i) {
        finish();
        ByteCodec.writeLongBE(this.h0, bArr, i);
        ByteCodec.writeLongBE(this.h1, bArr, i + 8);
        ByteCodec.writeLongBE(this.h2, bArr, i + 16);
        ByteCodec.writeLongBE(this.h3, bArr, i + 24);
        ByteCodec.writeLongBE(this.h4, bArr, i + 32);
        ByteCodec.writeLongBE(this.h5, bArr, i + 40);
        ByteCodec.writeLongBE(this.h6, bArr, i + 48);
        ByteCodec.writeLongBE(this.h7, bArr, i + 56);
        // Resetting after output lets the same instance hash the next message.
        reset();
        return 64;
    }

    @Override
    public String getAlgorithmName() {
        return "SHA-512";
    }

    @Override
    public int getDigestLength() {
        return 64;
    }

    @Override
    public void reset() {
        // Clears buffered state, then reloads the eight starting chaining values.
        super.reset();
        this.h0 = 7640891576956012808L;
        this.h1 = -4942790177534073029L;
        this.h2 = 4354685564936845355L;
        this.h3 = -6534734903238641935L;
        this.h4 = 5840696475078001361L;
        this.h5 = -7276294671716946913L;
        this.h6 = 2270897969802886507L;
        this.h7 = 6620516959819538809L;
    }
}
