/*
 * Builds the squaring matrix for polynomials modulo the generator g, whose row i is x^(2i) mod g,
 * and inverts it by Gauss-Jordan elimination in the constructor. getInverse returns the rows of
 * the inverse, and a singular matrix makes the constructor throw ArithmeticException.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;

public class MatrixInverter {
    private FiniteField field;
    private PolynomialGF2mSmallM generator;
    protected PolynomialGF2mSmallM[] inverse;
    protected PolynomialGF2mSmallM[] powers;

    public MatrixInverter(FiniteField galoisField, PolynomialGF2mSmallM generator) {
        this.field = galoisField;
        this.generator = generator;
        computePowers();
        computeInverse();
    }

    private static void swap(PolynomialGF2mSmallM[] a, int i, int j) {
        PolynomialGF2mSmallM temp = a[i];
        a[i] = a[j];
        a[j] = temp;
    }

    /**
     * Entry (k, i) is coefficient i of row k. The working copy and the inverse, which starts as
     * the identity rows x^i, get the same swaps and row operations, so once the copy becomes the
     * identity, the inverse holds the result.
     */
    private void computeInverse() {
        PolynomialGF2mSmallM[] arr = new PolynomialGF2mSmallM[this.generator.getDegree()];
        for (int i = arr.length - 1; i >= 0; i--) {
            arr[i] = new PolynomialGF2mSmallM(this.powers[i]);
        }
        this.inverse = new PolynomialGF2mSmallM[arr.length];
        for (int i = this.inverse.length - 1; i >= 0; i--) {
            this.inverse[i] = new PolynomialGF2mSmallM(this.field, i);
        }
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].getCoefficient(i) == 0) {
                boolean swapped = false;
                for (int j = i + 1; j < arr.length; j++) {
                    if (arr[j].getCoefficient(i) != 0) {
                        MatrixInverter.swap(arr, i, j);
                        MatrixInverter.swap(this.inverse, i, j);
                        swapped = true;
                        // Setting j to the length stops the search at the first usable row.
                        j = arr.length;
                    }
                }
                if (!swapped) {
                    throw new ArithmeticException("Squaring matrix is not invertible.");
                }
            }
            int scale = arr[i].getCoefficient(i);
            int scaleInverse = this.field.inverse(scale);
            arr[i].multThisWithElement(scaleInverse);
            this.inverse[i].multThisWithElement(scaleInverse);
            // The field has characteristic 2, so adding scale times the pivot row, whose pivot is
            // now 1, clears entry (k, i).
            for (int k = 0; k < arr.length; k++) {
                if (k != i) {
                    scale = arr[k].getCoefficient(i);
                    if (scale != 0) {
                        scaleInverse = scale;
                        PolynomialGF2mSmallM highRow = arr[i].multWithElement(scale);
                        PolynomialGF2mSmallM lowRow = this.inverse[i].multWithElement(scaleInverse);
                        arr[k].addToThis(highRow);
                        this.inverse[k].addToThis(lowRow);
                    }
                }
            }
        }
    }

    /**
     * Row i is the monomial x^(2i), an array of 2i+1 coefficients ending in 1. For degree 5, rows
     * 0 and 1 (x^0, x^2) are used as they are, and rows 2 to 4 (x^4, x^6, x^8) are reduced modulo
     * g.
     */
    private void computePowers() {
        int[] argument;
        int i;
        int dim = this.generator.getDegree();
        this.powers = new PolynomialGF2mSmallM[dim];
        for (i = 0; i < dim >> 1; i++) {
            argument = new int[((i << 1) + 1)];
            argument[argument.length - 1] = 1;
            this.powers[i] = new PolynomialGF2mSmallM(this.field, argument);
        }
        for (i = dim >> 1; i < dim; i++) {
            argument = new int[((i << 1) + 1)];
            argument[argument.length - 1] = 1;
            PolynomialGF2mSmallM sum = new PolynomialGF2mSmallM(this.field, argument);
            this.powers[i] = sum.mod(this.generator);
        }
    }

    public PolynomialGF2mSmallM[] getInverse() {
        return this.inverse;
    }
}
