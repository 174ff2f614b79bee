package com.huawei.appgallery.quicknotekit;

public class ECPublicKeyStructure extends org.bouncycastle.asn1.ASN1Object
        implements X962FieldTypes {
    private ECCurve curve;
    private org.bouncycastle.asn1.ASN1ObjectIdentifier curveOid = null;
    private byte[] publicKeyBytes;

    public ECPublicKeyStructure(ECCurve ecCurve, byte[] publicKey) {
        curve = ecCurve;
        publicKeyBytes = ArrayUtils.copy(publicKey);
        // Runs in the constructor, so an unsupported curve fails at construction and curveOid is
        // never null afterwards.
        this.initCurveOid();
    }

    private void initCurveOid() {
        // Only prime-field and characteristic-2 curves are accepted. Any other curve type throws
        // IllegalArgumentException.
        if (CurveTypes.isFpCurve(curve)) {
            curveOid = PRIME_FIELD;
        } else if (CurveTypes.isF2mCurve(curve)) {
            curveOid = CHARACTERISTIC_2_FIELD;
        } else {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
        }
    }

    /**
     * Encodes the curve coefficients a and b and, if present, the public key bits as a sequence.
     */
    @Override
    public org.bouncycastle.asn1.ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(3);
        X9FieldElement fieldElement;
        // Both field types add coefficient a, then b, in that order. After construction curveOid
        // always matches one of the two branches.
        if (curveOid.b(PRIME_FIELD)) {
            fieldElement = new X9FieldElement(curve.getA());
            v.a(fieldElement.toPrimitive());
            fieldElement = new X9FieldElement(curve.getB());
            v.a(fieldElement.toPrimitive());
        } else if (curveOid.b(CHARACTERISTIC_2_FIELD)) {
            fieldElement = new X9FieldElement(curve.getA());
            v.a(fieldElement.toPrimitive());
            fieldElement = new X9FieldElement(curve.getB());
            v.a(fieldElement.toPrimitive());
        }
        // Key bits are appended only when bytes were given, so the sequence has two or three
        // elements.
        if (null != publicKeyBytes) {
            v.add(new org.bouncycastle.asn1.DERBitString(publicKeyBytes));
        }
        return new org.bouncycastle.asn1.DERSequence(v);
    }
}
