package com.huawei.appgallery.quicknotekit;

public class Sha384Digest extends GeneralDigest {
    @Override
    public String getAlgorithmName() {
        return "SHA-384";
    }

    @Override
    public int getDigestSize() {
        return 48;
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        finish();
        ByteCodec.writeLongBE(this.h1, out, outOff);
        ByteCodec.writeLongBE(this.h2, out, outOff + 8);
        ByteCodec.writeLongBE(this.h3, out, outOff + 16);
        ByteCodec.writeLongBE(this.h4, out, outOff + 24);
        ByteCodec.writeLongBE(this.h5, out, outOff + 32);
        ByteCodec.writeLongBE(this.h6, out, outOff + 40);
        reset();
        return 48;
    }

    @Override
    public void reset() {
        super.reset();
        // SHA-384 initial hash values
        this.h1 = -3766243637369397544L;
        this.h2 = 7105036623409894663L;
        this.h3 = -7973340178411365097L;
        this.h4 = 1526699215303891257L;
        this.h5 = 7436329637833083697L;
        this.h6 = -8163818279084223215L;
        this.h7 = -2662702644619276377L;
        this.h8 = 5167115440072839076L;
    }
}
