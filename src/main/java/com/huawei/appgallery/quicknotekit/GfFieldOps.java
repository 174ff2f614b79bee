/*
 * Multiplies or squares numbers held as 16 little-endian 32-bit words, writing a 32-word product.
 * Each input is split into 256-bit halves, and Karatsuba's method forms the product from three
 * half-size products instead of four. The low and high products fill the output first, the middle
 * term is then corrected with the product of the half-differences, and the carries are pushed into
 * the top words last.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat256;

public abstract class GfFieldOps {
    public static void squareAndReduce(int[] iArr, int[] iArr2) {
        Nat256.square(iArr, iArr2);
        Nat256.square(iArr, 8, iArr2, 16);
        int addTo = Nat256.addToEachOther(iArr2, 8, iArr2, 16);
        // Adds the high half of the low product and the low half of the high product into each
        // other, so the middle words hold lo + hi, and keeps the carries for the final
        // propagation.
        int addTo2 = addTo + Nat256.addTo(iArr2, 24, iArr2, 16, addTo + Nat256.addTo(iArr2, 0, iArr2, 8, 0));
        int[] create = Nat256.create();
        Nat256.diff(iArr, 8, iArr, 0, create, 0);
        int[] createTemp = Nat256.createExt();
        // Squaring the half-difference gives (a1 - a0)^2, and subtracting it from the middle
        // leaves the cross term 2*a0*a1 without a third full product.
        Nat256.square(create, createTemp);
        Nat.addWordAt(32, addTo2 + Nat.subFrom(16, createTemp, 0, iArr2, 8), iArr2, 24);
    }

    public static void multiplyAndReduce(int[] iArr, int[] iArr2, int[] iArr3) {
        Nat256.mul(iArr, iArr2, iArr3);
        Nat256.mul(iArr, 8, iArr2, 8, iArr3, 16);
        int addTo = Nat256.addToEachOther(iArr3, 8, iArr3, 16);
        int addTo2 = addTo + Nat256.addTo(iArr3, 24, iArr3, 16, addTo + Nat256.addTo(iArr3, 0, iArr3, 8, 0));
        int[] create = Nat256.create();
        int[] create2 = Nat256.create();
        // z is true when the two half-differences have opposite signs; their product is then
        // negative, so subtracting it becomes adding its magnitude.
        boolean z = Nat256.diff(iArr, 8, iArr, 0, create, 0) != Nat256.diff(iArr2, 8, iArr2, 0, create2, 0);
        int[] createTemp = Nat256.createExt();
        Nat256.mul(create, create2, createTemp);
        // All collected carries go into word 24 upward, the top quarter of the 32-word result.
        Nat.addWordAt(32, addTo2 + (z ? Nat.addTo(16, createTemp, 0, iArr3, 8) : Nat.subFrom(16, createTemp, 0, iArr3, 8)), iArr3, 24);
    }
}
