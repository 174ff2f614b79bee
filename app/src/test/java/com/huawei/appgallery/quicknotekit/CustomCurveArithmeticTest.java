/*
 * Checks each of the project's elliptic curve classes against the Bouncy Castle SEC curve of the
 * same name. The library's generator is rebuilt on the project curve from its affine coordinates.
 * Then validity, the group order, a random scalar multiple and the compressed encoding are
 * compared. A second test uses several field element classes on their own and checks the inverse,
 * negation, squaring, addOne and square root identities on one value.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.Random;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.junit.Test;

/**
 * The project's SEC curves, on the real ECCurve/ECPoint/ECFieldElement base classes, must agree
 * with the library's reference curves of the same name.
 */
public class CustomCurveArithmeticTest {
    /**
     * Seed 7 makes every run draw the same scalars, so a failure repeats; the draws are shared
     * across calls, so adding or reordering assertSameCurve calls changes which k each curve gets.
     */
    private static final Random RANDOM = new Random(7);

    private static void assertSameCurve(String name, ECCurve ours) {
        X9ECParameters reference = SECNamedCurves.getByName(name);
        ECPoint g = reference.getG();
        // Only the two affine coordinates cross over as BigIntegers, so the point is built
        // entirely by our curve's own field and point classes.
        ECPoint ourG = ours.createPoint(g.getAffineXCoord().toBigInteger(), g.getAffineYCoord().toBigInteger());
        assertTrue(name, ourG.isValid());
        // n times G must be the point at infinity, so the library's group order must also hold on
        // our curve.
        assertTrue(name, ourG.multiply(reference.getN()).isInfinity());
        // k has one bit fewer than n, so k is always below n; for a 256-bit n, k is drawn below
        // 2^255.
        BigInteger k = new BigInteger(reference.getN().bitLength() - 1, RANDOM);
        // normalize brings both results to affine form before their coordinates are read, because
        // equal points can have different projective coordinates.
        ECPoint expected = g.multiply(k).normalize();
        ECPoint actual = ourG.multiply(k).normalize();
        assertEquals(name, expected.getAffineXCoord().toBigInteger(), actual.getAffineXCoord().toBigInteger());
        assertEquals(name, expected.getAffineYCoord().toBigInteger(), actual.getAffineYCoord().toBigInteger());
        // Compressed form is x plus one bit standing for y, and it must match byte for byte.
        assertTrue(name, java.util.Arrays.equals(g.getEncoded(true), ourG.getEncoded(true)));
    }

    @Test
    public void primeCurvesAgreeWithReference() {
        assertSameCurve("secp128r1", new SecP128R1Curve());
        assertSameCurve("secp192r1", new SecP192R1Curve());
        assertSameCurve("secp224k1", new SecondPrimeCurve());
        assertSameCurve("secp256k1", new Secp256k1Curve());
    }

    @Test
    public void binaryCurvesAgreeWithReference() {
        assertSameCurve("sect113r1", new SecT113R1Curve());
        assertSameCurve("sect113r2", new SecT113R2Curve());
        assertSameCurve("sect131r2", new SecT131R2Curve());
        assertSameCurve("sect193r1", new SecT193R1Curve());
        assertSameCurve("sect193r2", new Binary193Curve());
        assertSameCurve("sect233k1", new SecT233K1Curve());
        assertSameCurve("sect233r1", new SecT233R1Curve());
        assertSameCurve("sect239k1", new Binary239BitCurve());
        assertSameCurve("sect283k1", new SecT283K1Curve());
        assertSameCurve("sect283r1", new SecT283R1Curve());
        assertSameCurve("sect409r1", new SecT409R1Curve());
        assertSameCurve("sect571r1", new Sect571Curve());
    }

    @Test
    public void fieldElementsWithoutCurveFollowTheirModulus() {
        BigInteger v = new BigInteger("1234567890123456789012345678901234567890");
        // v is passed through mod 2^159 for the two 160-bit fields to keep it under 2^159; v is
        // about 1.2×10^39, near 2^130, so here the mod leaves it as it is.
        ECFieldElement[] elements = {
            new Field521Element(v), new P384FieldElement(v), new Sm2FieldElement(v),
            new Curve25519FieldElement(v), new P160FieldElement(v.mod(BigInteger.ONE.shiftLeft(159))),
            new SecP160R2FieldElement(v.mod(BigInteger.ONE.shiftLeft(159)))
        };
        for (ECFieldElement x : elements) {
            // x times its inverse must be one, which needs x to be nonzero, as v is.
            assertTrue(x.getFieldName(), x.multiply(x.invert()).isOne());
            assertTrue(x.getFieldName(), x.add(x.negate()).isZero());
            assertEquals(x.getFieldName(), x.square(), x.multiply(x));
            // (x+1) − (x+1) + x must give x back, so subtract and add undo each other;
            // assertEquals relies on the element classes' equals.
            assertEquals(x.getFieldName(), x, x.addOne().subtract(x.addOne()).add(x));
            // Squares are compared, not x with sqrt(x²), because sqrt may return either root, x or
            // −x.
            assertEquals(x.getFieldName(), x.square(), x.square().sqrt().square());
        }
    }
}
