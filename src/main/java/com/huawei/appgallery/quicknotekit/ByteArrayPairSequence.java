package com.huawei.appgallery.quicknotekit;

/**
 * Its encoding is a fixed three-element sequence built from the 0 value, firstBytes and
 * secondBytes.
 */
public class ByteArrayPairSequence extends org.bouncycastle.asn1.m {
    private final byte[] firstBytes;
    private final byte[] secondBytes;

    public ByteArrayPairSequence(byte[] bArr, byte[] bArr2) {
        this.firstBytes = ArrayUtils.copy(bArr);
        this.secondBytes = ArrayUtils.copy(bArr2);
    }

    @Override
    public org.bouncycastle.asn1.r b() {
        org.bouncycastle.asn1.f elements = new org.bouncycastle.asn1.f();
        // Element order is fixed as 0, firstBytes, secondBytes; reordering these adds changes the
        // encoded output.
        elements.a(new org.bouncycastle.asn1.k(0L));
        elements.a(new org.bouncycastle.asn1.y0(this.firstBytes));
        elements.a(new org.bouncycastle.asn1.y0(this.secondBytes));
        return new org.bouncycastle.asn1.c1(elements);
    }
}
