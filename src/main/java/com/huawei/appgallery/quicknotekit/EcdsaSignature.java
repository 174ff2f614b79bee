package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;

import java.math.BigInteger;

/**
 * Encodes as a sequence of version 0, then r, then s. Byte arrays are cloned on the way in and
 * out, so callers cannot change the stored values.
 */
public class EcdsaSignature extends ASN1Object {
    private final byte[] rBytes;
    private final byte[] sBytes;

    private EcdsaSignature(ASN1Sequence sequence) {
        // Any version other than 0 is rejected.
        if (!ASN1Integer.a(sequence.a(0)).a(BigInteger.valueOf(0L))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        this.rBytes = ArrayUtils.clone(ASN1OctetString.a(sequence.a(1)).h());
        this.sBytes = ArrayUtils.clone(ASN1OctetString.a(sequence.a(2)).h());
    }

    public EcdsaSignature(byte[] rBytes, byte[] sBytes) {
        this.rBytes = ArrayUtils.clone(rBytes);
        this.sBytes = ArrayUtils.clone(sBytes);
    }

    /**
     * An existing instance is returned as is; null gives null.
     */
    public static EcdsaSignature getInstance(Object obj) {
        if (obj instanceof EcdsaSignature) {
            return (EcdsaSignature) obj;
        }
        if (obj != null) {
            return new EcdsaSignature(ASN1Sequence.a(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive b() {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.a(new ASN1Integer(0L));
        vector.a(new DEROctetString(this.rBytes));
        vector.a(new DEROctetString(this.sBytes));
        return new DERSequence(vector);
    }

    public byte[] getRBytes() {
        return ArrayUtils.clone(this.rBytes);
    }

    public byte[] getSBytes() {
        return ArrayUtils.clone(this.sBytes);
    }
}
