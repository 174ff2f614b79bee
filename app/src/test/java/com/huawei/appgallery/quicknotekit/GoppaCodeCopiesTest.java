/*
 * Compares the project's McEliece key classes with Bouncy Castle's legacy linear algebra and ASN.1
 * key classes. Both sides are built from the same field, Goppa polynomial, permutations and
 * inverse matrix, passed across as the library's encodings. The derived matrices and the DER
 * encodings are then compared byte for byte and decoded back. SecureRandom is unseeded, so each
 * run draws different keys.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.SecureRandom;

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.pqc.asn1.McElieceCCA2PrivateKey;
import org.bouncycastle.pqc.asn1.McEliecePrivateKey;
import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2mField;
import org.bouncycastle.pqc.legacy.math.linearalgebra.GoppaCode;
import org.bouncycastle.pqc.legacy.math.linearalgebra.Permutation;
import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;
import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialRingGF2m;
import org.junit.Test;

/**
 * The project's McEliece key copies (check matrix, square root matrix, permutation and key
 * encodings, plain and CCA2) must agree with the library's Goppa code classes.
 */
public class GoppaCodeCopiesTest {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Test
    public void privateKeyDerivesTheLibrarysCheckAndSquareRootMatrices() {
        // The field is copied from the library's GF(2^6) through its encoding, so both sides use
        // the same field polynomial.
        FiniteField field = new FiniteField(new GF2mField(6).getEncoded());
        PolynomialGF2mSmallM goppa = new PolynomialGF2mSmallM(field, 5, PolynomialGF2mSmallM.RANDOM_IRREDUCIBLE_POLYNOMIAL, RANDOM);
        int n = 1 << field.getDegree();
        // n = 2^m = 64 and k = n − m·t = 64 − 6·5 = 34.
        int k = n - field.getDegree() * goppa.getDegree();
        PermutationCode p1 = new PermutationCode(new Permutation(n, RANDOM).getEncoded());
        PermutationCode p2 = new PermutationCode(new Permutation(n, RANDOM).getEncoded());
        // Index 1 of the returned pair is the inverse, a k×k matrix, which is copied through its
        // encoding.
        GF2Matrix sInv = new GF2Matrix(org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix
                .createRandomRegularMatrixAndItsInverse(k, RANDOM)[1].getEncoded());

        CurveParams key = new CurveParams(k, n, field, goppa, p1, p2, sInv);

        // The check matrix derived inside CurveParams from the field and the Goppa polynomial must
        // equal the library's canonical check matrix.
        assertArrayEquals(GoppaCode.createCanonicalCheckMatrix(field, goppa).getEncoded(), key.getTable().toBytes());
        // getWindows must equal the square root matrix of the ring modulo the Goppa polynomial.
        assertArrayEquals(new PolynomialRingGF2m(field, goppa).getSquareRootMatrix(), key.getWindows());
    }

    @Test
    public void keyEncodingsMatchTheLibrarysMcElieceKeys() throws Exception {
        // Here m = 5, so n = 32, and with t = 3, k = 32 − 5·3 = 17, the sizes used below.
        GF2mField libraryField = new GF2mField(5);
        FiniteField field = new FiniteField(libraryField.getEncoded());
        PolynomialGF2mSmallM goppa = new PolynomialGF2mSmallM(field, 3, PolynomialGF2mSmallM.RANDOM_IRREDUCIBLE_POLYNOMIAL, RANDOM);
        Permutation p1 = new Permutation(32, RANDOM);
        Permutation p2 = new Permutation(32, RANDOM);
        org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix sInv =
                org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix.createRandomRegularMatrixAndItsInverse(17, RANDOM)[1];

        KeyParametersAsn1 ours = new KeyParametersAsn1(32, 17, field, goppa, new PermutationCode(p1.getEncoded()),
                new PermutationCode(p2.getEncoded()), new GF2Matrix(sInv.getEncoded()));
        // The library's McEliecePrivateKey encoding is the expected byte form.
        byte[] expected = new McEliecePrivateKey(32, 17, libraryField, goppa, p1, p2, sInv).getEncoded();

        assertArrayEquals(expected, ours.getEncoded());
        // Decoding the library's bytes through our getInstance must give back 32, 17, the Goppa
        // polynomial and the second permutation.
        KeyParametersAsn1 decoded = KeyParametersAsn1.getInstance(expected);
        assertEquals(32, decoded.getVersionA());
        assertEquals(17, decoded.getVersionB());
        assertEquals(goppa, decoded.getCurveParams());
        assertArrayEquals(p2.getEncoded(), decoded.getPointY().toBytes());

        AlgorithmIdentifier digest = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256);
        // The CCA2 form takes one permutation and a digest identifier, here SHA-256, instead of
        // the second permutation and sInv.
        HybridKeyParams cca2 = new HybridKeyParams(32, 17, field, goppa, new PermutationCode(p1.getEncoded()), digest);
        byte[] expectedCca2 = new McElieceCCA2PrivateKey(32, 17, libraryField, goppa, p1, digest).getEncoded();
        assertArrayEquals(expectedCca2, cca2.getEncoded());
        assertEquals(goppa, HybridKeyParams.getInstance(expectedCca2).getPrivateKey());
    }

    @Test
    public void permutationEncodingMatchesTheLibraryAndRejectsRepeatedValues() {
        // 300 entries need two bytes each.
        Permutation permutation = new Permutation(300, RANDOM);
        byte[] encoded = permutation.getEncoded();
        // The encoding must round-trip unchanged.
        assertArrayEquals(encoded, new PermutationCode(encoded).toBytes());

        // Copies the entry at bytes 6–7 over the one at bytes 4–5, so a value appears twice.
        encoded[4] = encoded[6];
        encoded[5] = encoded[7];
        try {
            new PermutationCode(encoded);
            fail("a repeated value is not a permutation");
        } catch (IllegalArgumentException expected) {
            // as the library's Permutation does
        }
    }
}
