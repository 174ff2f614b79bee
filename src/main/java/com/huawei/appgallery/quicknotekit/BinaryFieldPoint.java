package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

public class BinaryFieldPoint extends ECPoint.AbstractF2m
{
    BinaryFieldPoint(ECCurve curve, ECFieldElement x, ECFieldElement y)
    {
        super(curve, x, y);
    }

    BinaryFieldPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        super(curve, x, y, zs);
    }

    @Override
    protected boolean getCompressionYTilde()
    {
        // A point whose X is zero always yields false here.
        ECFieldElement x = getRawXCoord();
        if (x.isZero())
        {
            return false;
        }

        ECFieldElement y = getRawYCoord();
        return (y.testBitZero() != x.testBitZero());
    }

    @Override
    public ECFieldElement getYCoord()
    {
        ECFieldElement X = this.x;
        ECFieldElement Y = this.y;
        // When isInfinity() holds or X is zero, Y is returned without the multiply() and divide() steps.
        if (isInfinity() || X.isZero())
        {
            return Y;
        }

        ECFieldElement L = Y.add(X).multiply(X);
        ECFieldElement Z = this.zs[0];
        if (!Z.isOne())
        {
            L = L.divide(Z);
        }

        return L;
    }

    @Override
    public ECPoint negate()
    {
        if (isInfinity())
        {
            return this;
        }

        // A point whose X is zero is returned unchanged. Otherwise only Y changes, to
        // Y.a(Z); X and Z are kept.
        ECFieldElement x = this.x;
        if (x.isZero())
        {
            return this;
        }

        ECFieldElement Y = this.y;
        ECFieldElement Z = this.zs[0];
        return new BinaryFieldPoint(this.curve, x, Y.add(Z), new ECFieldElement[]{Z});
    }

    @Override
    public ECPoint twice()
    {
        if (isInfinity())
        {
            return this;
        }

        ECCurve curve = getCurve();

        ECFieldElement X1 = this.x;
        if (X1.isZero())
        {
            // A point with X == 0 is its own additive inverse
            return curve.getInfinity();
        }

        ECFieldElement L1 = this.y, Z1 = this.zs[0];

        // When isOne() holds for Z1, the operands are reused in place of the multiply() and square() products.
        boolean Z1IsOne = Z1.isOne();
        ECFieldElement L1Z1 = Z1IsOne ? L1 : L1.multiply(Z1);
        ECFieldElement Z1Sq = Z1IsOne ? Z1 : Z1.square();
        ECFieldElement A = curve.getA();
        ECFieldElement aZ1Sq = Z1IsOne ? A : A.multiply(Z1Sq);
        ECFieldElement T = L1.square().add(L1Z1).add(aZ1Sq);
        if (T.isZero())
        {
            return new BinaryFieldPoint(curve, T, curve.getB().sqrt());
        }

        ECFieldElement X3 = T.square();
        ECFieldElement Z3 = Z1IsOne ? T : T.multiply(Z1Sq);
        ECFieldElement X1Z1 = Z1IsOne ? X1 : X1.multiply(Z1);
        ECFieldElement L3 = X1Z1.squarePlusProduct(T, L1Z1).add(X3).add(Z3);

        return new BinaryFieldPoint(curve, X3, L3, new ECFieldElement[]{Z3});
    }

    @Override
    protected ECPoint detach() {
        return new BinaryFieldPoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint point)
    {
        if (isInfinity())
        {
            return point;
        }

        if (point.isInfinity())
        {
            return this;
        }

        ECCurve curve = getCurve();

        ECFieldElement X1 = this.x;
        ECFieldElement X2 = point.getRawXCoord();

        // Swapping the operands sends this case into the X2.isZero() branch below, provided point is
        // also a BinaryFieldPoint, so only the second operand ever reaches it.
        if (X1.isZero())
        {
            if (X2.isZero())
            {
                return curve.getInfinity();
            }

            return point.add(this);
        }

        ECFieldElement L1 = this.y;
        ECFieldElement Z1 = this.zs[0];
        ECFieldElement L2 = point.getRawYCoord();
        ECFieldElement Z2 = point.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        ECFieldElement U2, S2;
        if (Z1IsOne)
        {
            U2 = X2;
            S2 = L2;
        }
        else
        {
            U2 = X2.multiply(Z1);
            S2 = L2.multiply(Z1);
        }

        boolean Z2IsOne = Z2.isOne();
        ECFieldElement U1, S1;
        if (Z2IsOne)
        {
            U1 = X1;
            S1 = L1;
        }
        else
        {
            U1 = X1.multiply(Z2);
            S1 = L1.multiply(Z2);
        }

        ECFieldElement A = S1.add(S2);
        ECFieldElement B = U1.add(U2);

        // Equal U terms with equal S terms hand off to r(); equal U terms with differing S terms
        // give curve.getInfinity().
        if (B.isZero())
        {
            if (A.isZero())
            {
                return twice();
            }

            return curve.getInfinity();
        }

        ECFieldElement X3, L3, Z3;

        if (X2.isZero())
        {
            ECPoint p = normalize();
            ECFieldElement x = p.getXCoord();
            ECFieldElement y = p.getYCoord();
            ECFieldElement L = y.add(L2).divide(x);

            X3 = L.square().add(L).add(x).add(curve.getA());
            if (X3.isZero())
            {
                return new BinaryFieldPoint(curve, X3, curve.getB().sqrt());
            }

            L3 = L.multiply(x.add(X3)).add(X3).add(y).divide(X3).add(X3);
            Z3 = curve.fromBigInteger(CurveConstants.one);
        }
        else
        {
            ECFieldElement BSqr = B.square();
            ECFieldElement AU1 = A.multiply(U1);
            ECFieldElement AU2 = A.multiply(U2);

            X3 = AU1.multiply(AU2);
            if (X3.isZero())
            {
                return new BinaryFieldPoint(curve, X3, curve.getB().sqrt());
            }

            // Z3 takes the Z2 factor before L3 is formed and the Z1 factor only afterwards;
            // reordering these changes L3.
            Z3 = A.multiply(BSqr);
            if (!Z2IsOne)
            {
                Z3 = Z3.multiply(Z2);
            }

            L3 = AU2.add(BSqr).squarePlusProduct(Z3, L1.add(Z1));

            if (!Z1IsOne)
            {
                Z3 = Z3.multiply(Z1);
            }
        }

        return new BinaryFieldPoint(curve, X3, L3, new ECFieldElement[]{Z3});
    }
}
