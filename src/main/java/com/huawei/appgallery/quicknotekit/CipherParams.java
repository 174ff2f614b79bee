/*
 * Holds a set of algebraic parameters: two ints, a finite field, a polynomial over it, a binary
 * matrix and a permutation, plus a string passed to UrlHolder along with true. Construction also
 * derives an array of polynomials from the field and polynomial through MatrixInverter. The
 * shorter constructor builds the matrix itself through BchCodeGenerator.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;

public class CipherParams extends UrlHolder {
    private int columns;
    private FiniteField leftKey;
    private GF2Matrix mode;
    private PermutationCode padding;
    private PolynomialGF2mSmallM[] roundKeys;
    private int rows;
    private PolynomialGF2mSmallM rightKey;

    public CipherParams(int i, int i2, FiniteField finiteField, PolynomialGF2mSmallM galoisPolynomial, PermutationCode permutationCode, String str) {
        // Builds the matrix from the field and polynomial, then delegates to the full constructor.
        this(i, i2, finiteField, galoisPolynomial, BchCodeGenerator.generate(finiteField, galoisPolynomial), permutationCode, str);
    }

    public CipherParams(int i, int i2, FiniteField finiteField, PolynomialGF2mSmallM galoisPolynomial, GF2Matrix gF2Matrix, PermutationCode permutationCode, String str) {
        super(true, str);
        this.rows = i;
        this.columns = i2;
        this.leftKey = finiteField;
        this.rightKey = galoisPolynomial;
        this.mode = gF2Matrix;
        this.padding = permutationCode;
        // Derived only from the field and polynomial, never from the matrix argument, and computed
        // once here.
        this.roundKeys = new MatrixInverter(finiteField, galoisPolynomial).getInverse();
    }

    public FiniteField getLeftKey() {
        return this.leftKey;
    }

    public PolynomialGF2mSmallM getRightKey() {
        return this.rightKey;
    }

    public GF2Matrix getMode() {
        return this.mode;
    }

    public int getColumns() {
        return this.columns;
    }

    public int getRows() {
        return this.rows;
    }

    public PermutationCode getPadding() {
        return this.padding;
    }

    /**
     * Returns the stored array itself, so a caller's writes change this object's state.
     */
    public PolynomialGF2mSmallM[] getRoundKeys() {
        return this.roundKeys;
    }
}
