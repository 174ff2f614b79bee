/*
 * Holds an optional radius per corner plus a shared radius, each null until set. isUniform
 * compares the corner fields by reference, not with RadiusValue.equals, so two separately created
 * equal values count as different. isEmpty builds on that check to tell BorderGeometry when no
 * rounding is needed.
 */
package com.huawei.quickcard.framework.border;

/**
 * 针对border属性中radius的数值封装
 * 对应四个角及整体的圆角
 */
public class BorderRadius {
    private RadiusValue left;
    private RadiusValue top;
    private RadiusValue right;
    private RadiusValue bottom;
    private RadiusValue all;

    /**
     * An unset value counts the same as an explicit zero in either unit.
     */
    private boolean isZero(RadiusValue value) {
        return value == null || Float.compare(value.value, 0) == 0;
    }

    public void setAll(RadiusValue all) {
        this.all = all;
    }

    /**
     * 判断四个圆角是否为同一个对象
     */
    public boolean isUniform() {
        return left == top && bottom == right && left == bottom;
    }

    public RadiusValue getAll() {
        return all;
    }

    public void setBottom(RadiusValue bottom) {
        this.bottom = bottom;
    }

    public RadiusValue getBottom() {
        return bottom;
    }

    public void setRight(RadiusValue right) {
        this.right = right;
    }

    public RadiusValue getRight() {
        return right;
    }

    public void setLeft(RadiusValue left) {
        this.left = left;
    }

    public RadiusValue getLeft() {
        return left;
    }


    public void setTop(RadiusValue top) {
        this.top = top;
    }

    public RadiusValue getTop() {
        return top;
    }

    /**
     * 四个圆角一致，且圆角与整体圆角均为空或0
     */
    public boolean isEmpty() {
        // Only left is tested for zero because isUniform has already shown the other corners are
        // the same object. For example, all four corners null with all = 0 dp is empty, but with
        // all = 8 dp it is not.
        return isUniform() && isZero(left) && isZero(all);
    }
}
