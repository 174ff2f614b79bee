/*
 * ASN.1 object carrying a version, a size, a GF2Matrix key and an AlgorithmIdentifier.
 * toASN1Primitive encodes them as a DER SEQUENCE of INTEGER, INTEGER, OCTET STRING holding the
 * matrix bytes, then the identifier. The private sequence constructor reads back the same four
 * positions, so both sides must change together.
 */
package com.huawei.appgallery.quicknotekit;

public class SignatureInfo extends org.bouncycastle.asn1.ASN1Object
{
    private final int size;
    private final org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithm;
    private final GF2Matrix keyData;
    private final int version;

    public SignatureInfo(int version, int size, GF2Matrix keyData, org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithm)
    {
        this.version = version;
        this.size = size;
        // Builds a separate GF2Matrix from the argument's byte form instead of keeping the
        // caller's object; a null keyData throws NullPointerException here.
        this.keyData = new GF2Matrix(keyData.toBytes());
        this.algorithm = algorithm;
    }

    private SignatureInfo(org.bouncycastle.asn1.ASN1Sequence info)
    {
        // Element order mirrors toASN1Primitive; a shorter sequence, a wrong element type, or an
        // INTEGER outside the int range makes construction throw.
        version = ((org.bouncycastle.asn1.ASN1Integer) info.getObjectAt(0)).intValueExact();
        size = ((org.bouncycastle.asn1.ASN1Integer) info.getObjectAt(1)).intValueExact();
        org.bouncycastle.asn1.ASN1OctetString keyStr = (org.bouncycastle.asn1.ASN1OctetString) info.getObjectAt(2);
        keyData = new GF2Matrix(keyStr.getOctets());
        algorithm = org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(info.getObjectAt(3));
    }

    /**
     * An existing SignatureInfo is returned as is and null maps to null; anything else is
     * converted with ASN1Sequence.getInstance and parsed.
     */
    public static SignatureInfo getInstance(Object obj)
    {
        if (obj instanceof SignatureInfo)
        {
            return (SignatureInfo) obj;
        }
        else if (obj != null)
        {
            return new SignatureInfo(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }


    @Override
    public org.bouncycastle.asn1.ASN1Primitive toASN1Primitive()
    {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector();

        v.add(new org.bouncycastle.asn1.ASN1Integer(version));
        v.add(new org.bouncycastle.asn1.ASN1Integer(size));
        v.add(new org.bouncycastle.asn1.DEROctetString(keyData.toBytes()));
        v.add(algorithm);

        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public org.bouncycastle.asn1.x509.AlgorithmIdentifier getAlgorithm()
    {
        return algorithm;
    }

    public GF2Matrix getKeyData()
    {
        // Returns the held matrix itself, not a copy.
        return keyData;
    }

    public int getVersion()
    {
        return version;
    }

    public int getSize()
    {
        return size;
    }
}
