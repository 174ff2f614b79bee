package com.huawei.appgallery.quicknotekit;

/**
 * Operands are split into low words 0-7 and high words 8-15; partial results land at offsets 0, 8,
 * 16 and 24 of a 32-word output.
 */
public abstract class GfFieldOps {
    public static void squareAndReduce(int[] iArr, int[] iArr2) {
        BigIntOps.square(iArr, iArr2);
        BigIntOps.shiftSquare(iArr, 8, iArr2, 16);
        int addTo = BigIntOps.addTo(iArr2, 8, iArr2, 16);
        // Carries from the overlapping additions are summed here and pushed into words 24 onward
        // at the end.
        int addTo2 = addTo + BigIntOps.addTo(iArr2, 24, iArr2, 16, addTo + BigIntOps.addTo(iArr2, 0, iArr2, 8, 0));
        int[] create = BigIntOps.create();
        BigIntOps.multiply(iArr, 8, iArr, 0, create, 0);
        int[] createTemp = BigIntOps.createTemp();
        BigIntOps.square(create, createTemp);
        NatUtil.reduce(32, addTo2 + NatUtil.sqrCarry(16, createTemp, 0, iArr2, 8), iArr2, 24);
    }

    public static void multiplyAndReduce(int[] iArr, int[] iArr2, int[] iArr3) {
        BigIntOps.add(iArr, iArr2, iArr3);
        BigIntOps.multiplyAdd(iArr, 8, iArr2, 8, iArr3, 16);
        int addTo = BigIntOps.addTo(iArr3, 8, iArr3, 16);
        int addTo2 = addTo + BigIntOps.addTo(iArr3, 24, iArr3, 16, addTo + BigIntOps.addTo(iArr3, 0, iArr3, 8, 0));
        int[] create = BigIntOps.create();
        int[] create2 = BigIntOps.create();
        // z is true when the two half-difference calls return different values, and it selects
        // mulCarry or sqrCarry.
        boolean z = BigIntOps.multiply(iArr, 8, iArr, 0, create, 0) != BigIntOps.multiply(iArr2, 8, iArr2, 0, create2, 0);
        int[] createTemp = BigIntOps.createTemp();
        BigIntOps.add(create, create2, createTemp);
        NatUtil.reduce(32, addTo2 + (z ? NatUtil.mulCarry(16, createTemp, 0, iArr3, 8) : NatUtil.sqrCarry(16, createTemp, 0, iArr3, 8)), iArr3, 24);
    }
}
