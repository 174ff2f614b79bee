/*
 * Holds an optional line style per side plus a shared style, each null until set and otherwise
 * dotted, dashed or solid. isUniform reports whether all four sides carry the same non-null style.
 * Callers can then treat the border as a single style instead of four.
 */
package com.huawei.quickcard.framework.border;

/**
 * 针对border属性中style的数值封装
 * 对应上下左右四个边框的style
 */
public class BorderStyle {
    private Style left;
    private Style top;
    private Style right;
    private Style bottom;
    private Style all;

    public void setAll(Style all) {
        this.all = all;
    }

    /**
     * 判断四个边的style是否一样
     * @return 判断结果
     */
    public boolean isUniform() {
        // Enum constants are single instances, so == compares them by value. Four null sides pass
        // the equality checks but fail the final non-null check.
        return left == right && top == bottom && left == top && left != null;
    }

    public Style getAll() {
        return all;
    }


    public void setBottom(Style bottom) {
        this.bottom = bottom;
    }

    public Style getBottom() {
        return bottom;
    }

    public void setLeft(Style left) {
        this.left = left;
    }

    public Style getLeft() {
        return left;
    }

    public void setRight(Style right) {
        this.right = right;
    }

    public Style getRight() {
        return right;
    }


    public void setTop(Style top) {
        this.top = top;
    }

    public Style getTop() {
        return top;
    }

    public enum Style {
        DOTTED,
        DASHED,
        SOLID
    }
}
