package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat192;

/**
 * Curve with a = 0, b = 3 and cofactor 1 over P192FieldElement.modulus. Only coordinate system 2
 * is accepted.
 */
public class PrimeFieldCurve extends ECCurve.AbstractFp {
    public static final BigInteger ORDER = P192FieldElement.modulus;
    /**
     * The point at infinity has null coordinates. It is shared by getInfinity for this curve
     * instance.
     */
    protected ECPointProjective infinity = new ECPointProjective(this, null, null);

    static {
        (new ECFieldElement[1])[0] = new P192FieldElement(CurveConstants.one);
    }

    public PrimeFieldCurve() {
        super(ORDER);
        this.a = fromBigInteger(CurveConstants.zero);
        this.b = fromBigInteger(BigInteger.valueOf(3));
        this.order = new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFE26F2FC170F69466A74DEFD8D"));
        this.cofactor = BigInteger.valueOf(1);
        this.coord = 2;
    }

    @Override // com.huawei.appgallery.quicknotekit.ECCurve
    protected ECCurve cloneCurve() {
        return new PrimeFieldCurve();
    }

    @Override // com.huawei.appgallery.quicknotekit.ECCurve
    public ECFieldElement fromBigInteger(BigInteger bigInteger) {
        return new P192FieldElement(bigInteger);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECCurve
    public ECFieldElement randomFieldElement(SecureRandom secureRandom) {
        int[] value = Nat192.create();
        Field192Math.generateNonZero(secureRandom, value);
        return new P192FieldElement(value);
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
