package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.asn1.c1;
import org.bouncycastle.asn1.f;
import org.bouncycastle.asn1.k;
import org.bouncycastle.asn1.m;
import org.bouncycastle.asn1.o;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.y0;

public class KeyParametersAsn1 extends m
{
    private int versionA;
    private int versionB;
    private byte[] fieldParams;
    private byte[] curveParams;
    private byte[] hashParams;
    private byte[] pointX;
    private byte[] pointY;

    public KeyParametersAsn1(
            int versionA, 
            int versionB, 
            FiniteField field, 
            GaloisPolynomial curve,
            PermutationCode pointX, 
            PermutationCode pointY, 
            s34 hashParams)
    {
        // Only the encoded bytes are kept; the getters rebuild fresh objects from them on each
        // call.
        this.versionA = versionA;
        this.versionB = versionB;
        this.fieldParams = field.getEncoded();
        this.curveParams = curve.getEncoded();
        this.hashParams = hashParams.c();
        this.pointX = pointX.getEncoded();
        this.pointY = pointY.getEncoded();
    }

    private KeyParametersAsn1(
            s seq)
    {
        // Read positions must match the write order in b(): 0 versionA, 1 versionB, 2 field, 3
        // curve, 4 pointX, 5 pointY, 6 hashParams.
        this.versionA = ((k) seq.a(0)).i();
        this.versionB = ((k) seq.a(1)).i();
        this.fieldParams = ((o) seq.a(2)).h();
        this.curveParams = ((o) seq.a(3)).h();
        this.pointX = ((o) seq.a(4)).h();
        this.pointY = ((o) seq.a(5)).h();
        this.hashParams = ((o) seq.a(6)).h();
    }

    public static KeyParametersAsn1 getInstance(
            Object obj)
    {
        // Null gives null, and an existing instance is returned as is; any other object is parsed
        // through s.a.
        if (obj instanceof KeyParametersAsn1)
        {
            return (KeyParametersAsn1)obj;
        }
        else if (obj != null)
        {
            return new KeyParametersAsn1(s.a(obj));
        }

        return null;
    }

    @Override
    public r b()
    {
        f v = new f();

        v.a(new k(versionA));
        v.a(new k(versionB));
        v.a(new y0(this.fieldParams));
        v.a(new y0(this.curveParams));
        // The points come before hashParams here, unlike the public constructor's argument order;
        // the private constructor reads this same order.
        v.a(new y0(this.pointX));
        v.a(new y0(this.pointY));
        v.a(new y0(this.hashParams));

        return new c1(v);
    }

    public FiniteField getFieldParams() 
    {
        return new FiniteField(this.fieldParams);
    }

    public GaloisPolynomial getCurveParams() 
    {
        return new GaloisPolynomial(this.getFieldParams(), this.curveParams);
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
    
    public s34 getHashParams() 
    {
        return new s34(this.hashParams);
    }
}
