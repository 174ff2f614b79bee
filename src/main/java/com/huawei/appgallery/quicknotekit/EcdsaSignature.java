/*
 * ASN.1 object holding the two parts of an ECDSA signature as raw byte arrays, encoded as a DER
 * SEQUENCE of INTEGER 0 followed by the r and s octet strings. getInstance parses that SEQUENCE
 * through the private constructor, and toASN1Primitive writes it back. Every constructor and
 * getter clones the arrays, so callers never share the stored bytes.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.util.Arrays;

import java.math.BigInteger;

public class EcdsaSignature extends ASN1Object {
    private final byte[] rBytes;
    private final byte[] sBytes;

    /**
     * Rejects any sequence whose first element is not the integer 0; elements 1 and 2 must be
     * octet strings.
     */
    private EcdsaSignature(ASN1Sequence sequence) {
        if (!ASN1Integer.getInstance(sequence.getObjectAt(0)).hasValue(BigInteger.valueOf(0L))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        this.rBytes = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
        this.sBytes = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(2)).getOctets());
    }

    public EcdsaSignature(byte[] rBytes, byte[] sBytes) {
        this.rBytes = Arrays.clone(rBytes);
        this.sBytes = Arrays.clone(sBytes);
    }

    /**
     * Returns an existing instance as is, returns null for null, and otherwise parses obj as an
     * ASN1Sequence.
     */
    public static EcdsaSignature getInstance(Object obj) {
        if (obj instanceof EcdsaSignature) {
            return (EcdsaSignature) obj;
        }
        if (obj != null) {
            return new EcdsaSignature(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(new ASN1Integer(0L));
        vector.add(new DEROctetString(this.rBytes));
        vector.add(new DEROctetString(this.sBytes));
        return new DERSequence(vector);
    }

    public byte[] getRBytes() {
        return Arrays.clone(this.rBytes);
    }

    public byte[] getSBytes() {
        return Arrays.clone(this.sBytes);
    }
}
