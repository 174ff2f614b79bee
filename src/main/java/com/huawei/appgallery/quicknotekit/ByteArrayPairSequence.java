/*
 * Encodes two byte arrays as a DER SEQUENCE made of the INTEGER 0 followed by the first and then
 * the second array as OCTET STRINGs.
 */
package com.huawei.appgallery.quicknotekit;

public class ByteArrayPairSequence extends org.bouncycastle.asn1.ASN1Object {
    private final byte[] firstBytes;
    private final byte[] secondBytes;

    public ByteArrayPairSequence(byte[] bArr, byte[] bArr2) {
        this.firstBytes = ArrayHash.copy(bArr);
        this.secondBytes = ArrayHash.copy(bArr2);
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive toASN1Primitive() {
        // A new vector and sequence are built on every call, and DERSequence keeps insertion
        // order, so the encoding is always INTEGER 0, first array, second array.
        org.bouncycastle.asn1.ASN1EncodableVector elements = new org.bouncycastle.asn1.ASN1EncodableVector();
        elements.add(new org.bouncycastle.asn1.ASN1Integer(0L));
        elements.add(new org.bouncycastle.asn1.DEROctetString(this.firstBytes));
        elements.add(new org.bouncycastle.asn1.DEROctetString(this.secondBytes));
        return new org.bouncycastle.asn1.DERSequence(elements);
    }
}
