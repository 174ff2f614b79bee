/*
 * Holds two version ints and five encoded parameter byte arrays, and converts them to and from an
 * ASN.1 DER sequence. The public constructor encodes the given field, curve, point and matrix
 * objects to bytes. getInstance parses a sequence, and toASN1Primitive writes one back in the same
 * order. Each getter decodes a new object from the stored bytes on every call.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;

public class KeyParametersAsn1 extends ASN1Object
{
    private int versionA;
    private int versionB;
    private byte[] fieldParams;
    private byte[] curveParams;
    private byte[] hashParams;
    private byte[] pointX;
    private byte[] pointY;

    /**
     * Each argument is encoded at once, so a null argument throws NullPointerException here.
     */
    public KeyParametersAsn1(
            int versionA, 
            int versionB, 
            FiniteField field, 
            PolynomialGF2mSmallM curve,
            PermutationCode pointX, 
            PermutationCode pointY, 
            GF2Matrix hashParams)
    {
        this.versionA = versionA;
        this.versionB = versionB;
        this.fieldParams = field.getEncoded();
        this.curveParams = curve.getEncoded();
        this.hashParams = hashParams.toBytes();
        this.pointX = pointX.toBytes();
        this.pointY = pointY.toBytes();
    }

    /**
     * Reads elements 0 to 6 by fixed position; a casting mismatch throws ClassCastException, and
     * intValueExact throws ArithmeticException when an integer does not fit in an int.
     */
    private KeyParametersAsn1(
            ASN1Sequence seq)
    {
        this.versionA = ((ASN1Integer) seq.getObjectAt(0)).intValueExact();
        this.versionB = ((ASN1Integer) seq.getObjectAt(1)).intValueExact();
        this.fieldParams = ((ASN1OctetString) seq.getObjectAt(2)).getOctets();
        this.curveParams = ((ASN1OctetString) seq.getObjectAt(3)).getOctets();
        this.pointX = ((ASN1OctetString) seq.getObjectAt(4)).getOctets();
        this.pointY = ((ASN1OctetString) seq.getObjectAt(5)).getOctets();
        this.hashParams = ((ASN1OctetString) seq.getObjectAt(6)).getOctets();
    }

    public static KeyParametersAsn1 getInstance(
            Object obj)
    {
        // Null gives null, and an existing instance is returned as is; any other object is parsed
        // through ASN1Sequence.a.
        if (obj instanceof KeyParametersAsn1)
        {
            return (KeyParametersAsn1)obj;
        }
        else if (obj != null)
        {
            return new KeyParametersAsn1(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The order must match the positions the private constructor reads: both versions, field,
        // curve, x, y, then hash parameters last.
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(new ASN1Integer(versionA));
        v.add(new ASN1Integer(versionB));
        v.add(new DEROctetString(this.fieldParams));
        v.add(new DEROctetString(this.curveParams));
        v.add(new DEROctetString(this.pointX));
        v.add(new DEROctetString(this.pointY));
        v.add(new DEROctetString(this.hashParams));

        return new DERSequence(v);
    }

    public FiniteField getFieldParams() 
    {
        return new FiniteField(this.fieldParams);
    }

    public PolynomialGF2mSmallM getCurveParams() 
    {
        // Decodes the field again through getFieldParams, because the curve bytes are read
        // relative to that field.
        return new PolynomialGF2mSmallM(this.getFieldParams(), this.curveParams);
    }

    public int getVersionB()
    {
        return this.versionB;
    }
    
    public int getVersionA() 
    {
        return this.versionA;
    }

    public PermutationCode getPointX() 
    {
        return new PermutationCode(this.pointX);
    }

    public PermutationCode getPointY() 
    {
        return new PermutationCode(this.pointY);
    }
    
    public GF2Matrix getHashParams() 
    {
        return new GF2Matrix(this.hashParams);
    }
}
