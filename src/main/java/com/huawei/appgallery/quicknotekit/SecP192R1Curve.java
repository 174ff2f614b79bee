/*
 * Defines the 192-bit prime-field curve for BouncyCastle on top of its SecP192R1Field routines.
 * The constructor sets the field prime through the superclass and fixes a, b, the group order and
 * cofactor 1 from hex constants. Field values are created as SecP192R1FieldElement and points as
 * ProjectiveFpPoint, and only coordinate system 2 is accepted.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecP192R1Field;
import org.bouncycastle.math.raw.Nat192;

public class SecP192R1Curve
        extends ECCurve.AbstractFp {

    /**
     * Holds the field prime P, not the group order: the constructor passes it as the field
     * characteristic and getFieldSize measures its bit length, while the group order is kept in
     * the separate order field.
     */
    public static final BigInteger ORDER = SecP192R1FieldElement.P;

    protected ProjectiveFpPoint infinity = new ProjectiveFpPoint(this, null, null);

    static {
        // builds a field element from the shared constant when the class is loaded
        (new ECFieldElement[1])[0] = new SecP192R1FieldElement(CurveConstants.one);
    }

    public SecP192R1Curve() {
        super(ORDER);

        this.a = fromBigInteger(new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFC")));
        this.b = fromBigInteger(new BigInteger(1, Hex.decode("64210519E59C80E70FA7E9AB72243049FEB8DEECC146B9B1")));
        this.order = new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFF99DEF836146BC9B1B4D22831"));
        this.cofactor = BigInteger.valueOf(1);
        // Must match supportsCoordinateSystem; in BouncyCastle, 2 denotes Jacobian coordinates.
        this.coord = 2;
    }

    protected ECCurve cloneCurve() {
        return new SecP192R1Curve();
    }

    public ECFieldElement fromBigInteger(BigInteger x) {
        return new SecP192R1FieldElement(x);
    }

    /**
     * Fills a fresh 192-bit limb array from the given random source through SecP192R1Field.
     */
    public ECFieldElement randomFieldElement(SecureRandom r) {
        int[] x = Nat192.create();
        SecP192R1Field.random(r, x);
        return new SecP192R1FieldElement(x);
    }

    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new ProjectiveFpPoint(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new ProjectiveFpPoint(this, x, y, zs);
    }

    public int getFieldSize() {
        return ORDER.bitLength();
    }

    public boolean supportsCoordinateSystem(int coord) {
        switch (coord) {
            case 2:
                return true;
        }
        return false;
    }

    public ECPoint getInfinity() {
        return infinity;
    }
}
