/*
 * An immutable radius amount paired with its unit. Equality needs the same unit and a
 * Float.compare match, so 0.0 and -0.0 differ while NaN equals NaN.
 */
package com.huawei.quickcard.framework.border;

/**
 * 圆角的数值
 */
public class RadiusValue {
    public final float value;
    public final RadiusUnit unit;

    public RadiusValue(float value, RadiusUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RadiusValue
                && unit == ((RadiusValue) o).unit
                && Float.compare(value, ((RadiusValue) o).value) == 0;
    }

    @Override
    public int hashCode() {
        // Float.compare equality matches equal floatToIntBits, so equal objects always produce
        // equal hashes.
        return Float.floatToIntBits(value) + unit.intValue();
    }

    @Override
    public String toString() {
        // DP prints the bare number and PERCENT appends a percent sign, so 50.0 prints as "50.0%".
        // A null unit throws from the switch.
        switch (unit) {
            case DP:
                return Float.toString(value);
            case PERCENT:
                return value + "%";
            default:
                throw new IllegalStateException();
        }
    }
}
