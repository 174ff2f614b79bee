/*
 * Holds a mode, flags and a GF2Matrix key, and converts them to and from the three-element ASN.1
 * sequence in the class comment. toASN1Primitive writes mode, flags and the matrix bytes in that
 * order as DER. The private constructor reads them back from positions 0, 1 and 2.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * KeyInfoSequence ::= SEQUENCE {
 * mode INTEGER,
 * flags INTEGER,
 * keyData OCTET STRING
 * }
 */
public class KeyInfoSequence
        extends org.bouncycastle.asn1.ASN1Object {
    private final int mode;
    private final int flags;
    private final GF2Matrix keyData;


    /**
     * keyData is stored as a new GF2Matrix built from the argument, and getKeyData returns another new
     * GF2Matrix.
     */
    public KeyInfoSequence(int mode, int flags, GF2Matrix keyData) {
        this.mode = mode;
        this.flags = flags;
        this.keyData = new GF2Matrix(keyData);
    }

    /**
     * If either of the first two elements is not an ASN1Integer, or the third is not an octet
     * string, the casts throw ClassCastException. intValueExact throws ArithmeticException for an
     * integer outside the int range.
     */
    private KeyInfoSequence(org.bouncycastle.asn1.ASN1Sequence seq) {
        this.mode = ((org.bouncycastle.asn1.ASN1Integer) seq.getObjectAt(0)).intValueExact();
        this.flags = ((org.bouncycastle.asn1.ASN1Integer) seq.getObjectAt(1)).intValueExact();
        this.keyData = new GF2Matrix(((org.bouncycastle.asn1.ASN1OctetString) seq.getObjectAt(2)).getOctets());
    }


    /**
     * An existing instance is returned as it is and null gives null. Anything else goes through
     * ASN1Sequence.getInstance before it is parsed.
     */
    public static KeyInfoSequence getInstance(Object o) {
        if (o instanceof KeyInfoSequence) {
            return (KeyInfoSequence) o;
        }

        if (o != null) {
            return new KeyInfoSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }

        return null;
    }


    @Override
    public org.bouncycastle.asn1.ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector();

        v.add(new org.bouncycastle.asn1.ASN1Integer(mode));
        v.add(new org.bouncycastle.asn1.ASN1Integer(flags));
        v.add(new org.bouncycastle.asn1.DEROctetString(keyData.toBytes()));

        return new org.bouncycastle.asn1.DERSequence(v);
    }


    public GF2Matrix getKeyData() {
        return new GF2Matrix(keyData);
    }

    public int getMode() {
        return mode;
    }

    public int getFlags() {
        return flags;
    }
}
