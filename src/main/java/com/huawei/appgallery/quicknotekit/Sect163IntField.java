/*
 * Arithmetic on 256-bit values held as eight 32-bit int words, least significant word first as
 * BouncyCastle's Nat256 expects, compared unsigned against pComplement. Each operation calls a
 * Nat256 or Nat primitive and then applies a shared fold: when a carry leaves word 7, or word 7 is
 * all ones and the value is at least pComplement, Nat.add33To adds 977 back across the eight
 * words. multiply and square build a sixteen-word product with Nat256.createExt and pass it to
 * reduce. Results are written into arrays that the caller supplies.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat256;

public class Sect163IntField {
    static final int[] pComplement = {-977, -2, -1, -1, -1, -1, -1, -1};
    private static final int[] extraProductA = {954529, 1954, 1, 0, 0, 0, 0, 0, -1954, -3, -1, -1, -1, -1, -1, -1};
    private static final int[] extraProductB = {-954529, -1955, -2, -1, -1, -1, -1, -1, 1953, 2};

    public static void add(int[] lhs, int[] rhs, int[] result) {
        // && binds tighter than ||, so the fold runs on a carry out of the add, or on an all-ones
        // top word combined with a value at least pComplement.
        if (Nat256.add(lhs, rhs, result) != 0 || result[7] == -1 && Nat256.gte(result, pComplement)) {
            Nat.add33To(8, 977, result);
        }

    }

    public static void addTo(int[] src, int[] dst) {
        if (Nat.inc(8, src, dst) != 0 || dst[7] == -1 && Nat256.gte(dst, pComplement)) {
            Nat.add33To(8, 977, dst);
        }

    }

    public static void conditionalReduce(int condition, int[] elements) {
        // The folded multiply-add runs only for a nonzero condition, and the range check after it
        // applies either way.
        if (condition != 0 && Nat256.mul33WordAdd(977, condition, elements, 0) != 0 || elements[7] == -1 && Nat256.gte(elements, pComplement)) {
            Nat.add33To(8, 977, elements);
        }

    }

    public static void randomize(SecureRandom random, int[] result) {
        byte[] byteData = new byte[32];

        do {
            random.nextBytes(byteData);
            // Rejection sampling: new bytes are drawn until the eight words compare below
            // pComplement, so every accepted value lies in that range.
            ByteCodec.readIntArrayBE(byteData, 0, result, 0, 8);
        } while (Nat.lessThan(8, result, pComplement) == 0);

    }

    public static void halve(int[] sources, int[] result) {
        if (isZeroMask(sources) != 0) {
            // A zero input yields pComplement minus itself, which is zero, rather than
            // pComplement.
            Nat256.sub(pComplement, pComplement, result);
        } else {
            Nat256.sub(pComplement, sources, result);
        }

    }

    public static int isZeroMask(int[] data) {
        int orValue = 0;

        for (int i = 0; i < 8; ++i) {
            orValue |= data[i];
        }

        // Returns -1 for all-zero input and 0 otherwise. Shifting right while keeping the low bit
        // leaves a non-negative value that is nonzero exactly when any bit was set. Example:
        // data[0] = 0x80000000 gives orValue 0x40000000, and (0x3FFFFFFF) >> 31 is 0; without the
        // shift, (0x80000000 - 1) would overflow to a positive value. An all-zero input gives (0 -
        // 1) >> 31, which is -1.
        orValue = orValue >>> 1 | orValue & 1;
        return (orValue - 1) >> 31;
    }

    public static int[] fromBigInteger(BigInteger value) {
        int[] result = Nat256.fromBigInteger(value);
        if (result[7] == -1 && Nat256.gte(result, pComplement)) {
            Nat256.subFrom(pComplement, result);
        }

        return result;
    }

    public static void multiply(int[] lhs, int[] rhs, int[] r) {
        int[] product = Nat256.createExt();
        Nat256.mul(lhs, rhs, product);
        reduce(product, r);
    }

    public static void negate(int[] source, int[] result) {
        ModularInverse.modInverse(pComplement, source, result);
    }

    public static void randomNonZero(SecureRandom random, int[] result) {
        do {
            randomize(random, result);
        } while (isZeroMask(result) != 0);

    }

    public static void reduce(int[] sourceData, int[] outData) {
        // Multiplies the upper eight words by 977 in its 33-bit form and adds in the lower eight;
        // the returned carry is folded once more before the range check.
        long carry = Nat256.mul33Add(977, sourceData, 8, sourceData, 0, outData, 0);
        if (Nat256.mul33DWordAdd(977, carry, outData, 0) != 0 || outData[7] == -1 && Nat256.gte(outData, pComplement)) {
            Nat.add33To(8, 977, outData);
        }

    }

    public static void reduceWide(int[] wideSourceData, int[] data, int[] outData) {
        // Accumulates the product into all sixteen words; on a carry or a high value,
        // extraProductB is added to the low ten words and any carry is pushed up through incAt.
        if (Nat256.mulAddTo(wideSourceData, data, outData) != 0 || outData[15] == -1 && Nat.gte(16, outData, extraProductA)) {
            if (Nat.addTo(extraProductB.length, extraProductB, outData) != 0) {
                Nat.incAt(16, outData, extraProductB.length);
            }
        }

    }

    public static void square(int[] elements, int[] result) {
        int[] product = Nat256.createExt();
        Nat256.square(elements, product);
        reduce(product, result);
    }

    public static void squareRepeated(int[] inputData, int repeated, int[] outputData) {
        int[] tempData = Nat256.createExt();
        Nat256.square(inputData, tempData);

        // Squares before each reduce, so repeated = 3 gives three squarings, and a repeated of 0
        // or less still gives one, because the loop only checks the count after reducing.
        while (true) {
            reduce(tempData, outputData);
            --repeated;
            if (repeated <= 0) {
                return;
            }

            Nat256.square(outputData, tempData);
        }
    }

    public static void subtract(int[] lhs, int[] rhs, int[] result) {
        if (Nat256.sub(lhs, rhs, result) != 0) {
            // A borrow from the subtraction is compensated by taking the same 33-bit 977 value
            // away from the wrapped result.
            Nat.sub33From(8, 977, result);
        }

    }

    public static void normalize(int[] arrA, int[] arrB) {
        // Shifting up one bit doubles arrA into arrB, and the bit shifted out of word 7 triggers
        // the same fold as a carry from add.
        if (Nat.shiftUpBit(8, arrA, 0, arrB) != 0 || arrB[7] == -1 && Nat256.gte(arrB, pComplement)) {
            Nat.add33To(8, 977, arrB);
        }

    }
}
