/*
 * Immutable pairing of a float magnitude with a LengthUnit, compared by both parts.
 */
package com.huawei.quickcard.framework.unit;

public class Length {
    public final LengthUnit unit;
    public final float value;

    public Length(float f, LengthUnit lengthUnit) {
        this.value = f;
        this.unit = lengthUnit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Length.class != obj.getClass()) {
            return false;
        }
        Length length = (Length) obj;
        // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches the
        // floatToIntBits value used in hashCode.
        return Float.compare(length.value, this.value) == 0 && this.unit == length.unit;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.value) + this.unit.hashCode();
    }
}
