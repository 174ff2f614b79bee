package com.huawei.appgallery.quicknotekit;

/**
 * A four-element sequence in the order version, size, key data, algorithm.
 */
public class SignatureInfo extends org.bouncycastle.asn1.ASN1Object
{
    private final int size;
    private final Asn1Entries algorithm;
    private final s34 keyData;
    private final int version;

    public SignatureInfo(int version, int size, s34 keyData, Asn1Entries algorithm)
    {
        this.version = version;
        this.size = size;
        this.keyData = new s34(keyData.c());
        this.algorithm = algorithm;
    }

    /**
     * Reads positions 0 to 3. b() writes them in this same order, so the two must change together.
     * A wrong element type fails the cast.
     */
    private SignatureInfo(org.bouncycastle.asn1.ASN1Sequence info)
    {
        version = ((org.bouncycastle.asn1.ASN1Integer) info.getObjectAt(0)).getValue();
        size = ((org.bouncycastle.asn1.ASN1Integer) info.getObjectAt(1)).getValue();
        org.bouncycastle.asn1.ASN1OctetString keyStr = (org.bouncycastle.asn1.ASN1OctetString) info.getObjectAt(2);
        keyData = new s34(keyStr.getOctets());
        algorithm = Asn1Entries.getInstance(info.getObjectAt(3));
    }

    /**
     * An existing instance comes back unchanged and null gives null. Anything else is parsed as a
     * sequence.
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
        v.add(new org.bouncycastle.asn1.DEROctetString(keyData.c()));
        v.a(algorithm);

        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public Asn1Entries getAlgorithm()
    {
        return algorithm;
    }

    public s34 getKeyData()
    {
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
