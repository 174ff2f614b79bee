/*
 * Builds a binary matrix from a finite field and a polynomial p of degree w over it, with one
 * column per field element. It tabulates col^k times the inverse of p(col), combines those rows
 * with coefficients of p, and expands each field entry into degree bit rows.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;

import java.lang.reflect.Array;

public final class BchCodeGenerator {
    public static GF2Matrix generate(FiniteField galoisField, PolynomialGF2mSmallM p) {
        Class<Integer> cls = int.class;
        int degree = galoisField.getDegree();
        int rs = 1 << degree;
        int w = p.getDegree();
        int[][] combined = (int[][]) Array.newInstance(cls, w, rs);
        int[][] powers = (int[][]) Array.newInstance(cls, w, rs);
        for (int i = 0; i < rs; i++) {
            powers[0][i] = galoisField.inverse(p.evaluateAt(i));
        }
        for (int row = 1; row < w; row++) {
            int[] powerRow = powers[row];
            for (int col = 0; col < rs; col++) {
                // By induction, powers[row][col] equals col^row times the inverse of p(col).
                powerRow[col] = galoisField.multiply(powers[row - 1][col], col);
            }
        }
        for (int row = 0; row < w; row++) {
            for (int col = 0; col < rs; col++) {
                // combined[row][col] sums powers[k][col] times coefficient w+k-row of p, for k
                // from 0 to row.
                for (int k = 0; k <= row; k++) {
                    combined[row][col] = galoisField.add(combined[row][col], galoisField
                            .multiply(powers[k][col], p.getCoefficient((w + k) - row)));
                }
            }
        }
        // Expand each field element into its bits, packed 32 columns per int.
        int[][] bits = (int[][]) Array.newInstance(cls, w * degree, (rs + 31) >>> 5);
        for (int col = 0; col < rs; col++) {
            int word = col >>> 5;
            int mask = 1 << (col & 31);
            for (int row = 0; row < w; row++) {
                int entry = combined[row][col];
                for (int bit = 0; bit < degree; bit++) {
                    if (((entry >>> bit) & 1) != 0) {
                        // Bit b of entry row r lands in bit row r*degree + degree-1-b. For
                        // example, with degree 4, row 0 and bit 0, target is 4 and index 3.
                        int target = ((row + 1) * degree) - bit;
                        bits[target - 1][word] = bits[target - 1][word] ^ mask;
                    }
                }
            }
        }
        return new GF2Matrix(rs, bits);
    }
}
