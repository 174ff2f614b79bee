/*
 * Wraps one BigInteger as a single-valued BigNumberSource whose equality and hash follow the
 * wrapped number.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

class BigIntFieldElement implements BigNumberSource {
    protected final BigInteger value;

    BigIntFieldElement(BigInteger value) {
        this.value = value;
    }

    @Override
    public int getSize() {
        // Each element holds exactly one number, so the size is fixed at 1.
        return 1;
    }

    @Override
    public BigInteger getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BigIntFieldElement)) {
            return false;
        }
        BigIntFieldElement other = (BigIntFieldElement) obj;
        // Compares by numeric value, so two elements built from equal BigIntegers are equal and
        // hash alike.
        return value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
