/*
 * Lists the two radius units, each carrying an int code that RadiusValue.hashCode adds in.
 */
package com.huawei.quickcard.framework.border;

/**
 * 圆角的单位
 */
public enum RadiusUnit {
    DP(0),
    PERCENT(1);

    private final int mIntValue;

    RadiusUnit(int value) {
        mIntValue = value;
    }

    /**
     * 转为int数值
     *
     * @return int value
     */
    public int intValue() {
        return mIntValue;
    }
}
