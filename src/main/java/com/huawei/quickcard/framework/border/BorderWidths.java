/*
 * Holds a width per side plus a shared width, each starting at -1 to mark it unset. BorderGeometry
 * reads each side and falls back to the shared value when a side is not positive.
 */
package com.huawei.quickcard.framework.border;

/**
 * 针对border属性中width的数值封装，对应上下左右四个边框的宽度
 */
public class BorderWidths {
    private float left = -1;
    private float top = -1;
    private float right = -1;
    private float bottom = -1;
    private float all = -1;

    public void setAll(float all) {
        this.all = all;
    }

    /**
     * 判断四个边宽度是否一样
     * @return 判断结果
     */
    public boolean isUniform() {
        // Either the shared or the left width must be set, and then all four sides must be exactly
        // equal floats. So sides 3,3,3,3 give true and 3,3,3,2 give false. With only the shared
        // width set, the four -1 sides are equal and the result is true.
        return (all > -1 || left > -1) && bottom == right && right == left && bottom == top;
    }

    public float getAll() {
        return all;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getBottom() {
        return bottom;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getLeft() {
        return left;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getRight() {
        return right;
    }


    public void setTop(float top) {
        this.top = top;
    }

    public float getTop() {
        return top;
    }
}
