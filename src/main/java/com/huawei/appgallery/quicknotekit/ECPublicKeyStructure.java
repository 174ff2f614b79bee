/*
 * ASN.1 object built from an elliptic curve and public key bytes. It encodes as a DER sequence
 * holding the curve coefficients a and b, followed by the key as a bit string. The constructor
 * stores the bytes through ArrayHash.copy and then classifies the curve, so construction throws
 * IllegalArgumentException for a curve that is neither prime-field nor binary-field. curveOid only
 * chooses the encoding branch and is never written to the output.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.asn1.x9.X9FieldElement;
import org.bouncycastle.math.ec.ECAlgorithms;

public class ECPublicKeyStructure extends org.bouncycastle.asn1.ASN1Object
        implements X962FieldTypes {
    private ECCurve curve;
    private org.bouncycastle.asn1.ASN1ObjectIdentifier curveOid = null;
    private byte[] publicKeyBytes;

    public ECPublicKeyStructure(ECCurve ecCurve, byte[] publicKey) {
        curve = ecCurve;
        publicKeyBytes = ArrayHash.copy(publicKey);
        this.initCurveOid();
    }

    /**
     * Prime-field curves map to oidArc11 and binary F2m curves to oidArc12, both taken from
     * X962FieldTypes.
     */
    private void initCurveOid() {
        if (ECAlgorithms.isFpCurve(curve)) {
            curveOid = oidArc11;
        } else if (ECAlgorithms.isF2mCurve(curve)) {
            curveOid = oidArc12;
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
        if (curveOid.equals(oidArc11)) {
            fieldElement = new X9FieldElement(curve.getA());
            v.add(fieldElement.toASN1Primitive());
            fieldElement = new X9FieldElement(curve.getB());
            v.add(fieldElement.toASN1Primitive());
        } else if (curveOid.equals(oidArc12)) {
            fieldElement = new X9FieldElement(curve.getA());
            v.add(fieldElement.toASN1Primitive());
            fieldElement = new X9FieldElement(curve.getB());
            v.add(fieldElement.toASN1Primitive());
        }
        // When publicKeyBytes is null the bit string is left out, giving a two-element sequence.
        if (null != publicKeyBytes) {
            v.add(new org.bouncycastle.asn1.DERBitString(publicKeyBytes));
        }
        return new org.bouncycastle.asn1.DERSequence(v);
    }
}
