/*
 * Sorts one or three exponents into ascending order in a new three-slot array.
 */
package com.huawei.appgallery.quicknotekit;

public class PolynomialTermSorter {

    /**
     * 将多项式中的项根据幂进行排序，得较低次数的在前
     */
    static int[] sortTerms(int[] exponents) {
        int[] sorted = new int[3];
        // A single exponent lands in slot 0, with slots 1 and 2 left at 0; any length other than 1
        // or 3 throws.
        if (exponents.length == 1) {
            sorted[0] = exponents[0];
        } else if (exponents.length != 3) {
            throw new IllegalArgumentException("Only Trinomials and pentanomials supported");
        } else if (exponents[0] < exponents[1] && exponents[0] < exponents[2]) {
            sorted[0] = exponents[0];
            if (exponents[1] < exponents[2]) {
                sorted[1] = exponents[1];
                sorted[2] = exponents[2];
            } else {
                sorted[1] = exponents[2];
                sorted[2] = exponents[1];
            }
        } else if (exponents[1] < exponents[2]) {
            sorted[0] = exponents[1];
            if (exponents[0] < exponents[2]) {
                sorted[1] = exponents[0];
                sorted[2] = exponents[2];
            } else {
                sorted[1] = exponents[2];
                sorted[2] = exponents[0];
            }
        } else {
            sorted[0] = exponents[2];
            if (exponents[0] < exponents[1]) {
                sorted[1] = exponents[0];
                sorted[2] = exponents[1];
            } else {
                sorted[1] = exponents[1];
                sorted[2] = exponents[0];
            }
        }
        return sorted;
    }
}
