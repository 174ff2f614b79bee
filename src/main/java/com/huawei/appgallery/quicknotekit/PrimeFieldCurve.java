/*
 * Defines an elliptic curve over the prime field of Field192Element, whose elements it builds in
 * fromBigInteger and randomFieldElement and whose points it creates as ECPointProjective. The
 * constructor fixes the coefficients, order and cofactor. A single infinity point with null
 * coordinates is made per curve instance and returned by getInfinity.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat192;

/**
 * Curve with a = 0, b = 3 and cofactor 1 over Field192Element.modulus. Only coordinate system 2
 * is accepted.
 */
public class PrimeFieldCurve extends ECCurve.AbstractFp {
    public static final BigInteger ORDER = Field192Element.modulus;
    protected ECPointProjective infinity = new ECPointProjective(this, null, null);

    static {
        (new ECFieldElement[1])[0] = new Field192Element(CurveConstants.one);
    }

    public PrimeFieldCurve() {
        super(ORDER);
        this.a = fromBigInteger(CurveConstants.zero);
        this.b = fromBigInteger(BigInteger.valueOf(3));
        // The group order comes from its own hex constant and differs from ORDER, which holds the
        // field modulus that is passed to super and measured by getFieldSize.
        this.order = new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFE26F2FC170F69466A74DEFD8D"));
        this.cofactor = BigInteger.valueOf(1);
        this.coord = 2;
    }

    @Override // com.huawei.appgallery.quicknotekit.ECCurve
    protected ECCurve cloneCurve() {
        // Returns a new curve with the same fixed parameters, since the constructor takes no
        // arguments.
        return new PrimeFieldCurve();
    }

    @Override // com.huawei.appgallery.quicknotekit.ECCurve
    public ECFieldElement fromBigInteger(BigInteger bigInteger) {
        return new Field192Element(bigInteger);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECCurve
    public ECFieldElement randomFieldElement(SecureRandom secureRandom) {
        int[] value = Nat192.create();
        // Fills six 32-bit words through Field192Math.generateNonZero before wrapping them as an
        // element.
        Field192Math.generateNonZero(secureRandom, value);
        return new Field192Element(value);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECCurve
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new ECPointProjective(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new ECPointProjective(this, x, y, zs);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECCurve
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 2;
    }

    @Override // com.huawei.appgallery.quicknotekit.ECCurve
    public int getFieldSize() {
        return ORDER.bitLength();
    }

    @Override // com.huawei.appgallery.quicknotekit.ECCurve
    public ECPoint getInfinity() {
        return this.infinity;
    }
}
