/*
 * Holds the border colour strings for the four sides plus a shared value. The shared value starts
 * as "black" and each side starts null. isUniform reports whether all four sides hold equal,
 * non-null strings.
 */
package com.huawei.quickcard.framework.border;

/**
 * 针对border属性中color的数值封装
 * 对应上下左右四个边框的颜色
 */
public class BorderColors {
    private String left;
    private String top;
    private String right;
    private String bottom;
    private String all;

    public BorderColors() {
        all = "black";
    }

    public void setAll(String all) {
        this.all = all;
    }

    /**
     * 判断四个边的颜色是否一样
     *
     * @return 判断结果
     */
    public boolean isUniform() {
        // A null left gives false at once. The chain then compares left to right, right to top and
        // top to bottom, so "red" on all four sides gives true, while a null on any later side
        // gives false because equals(null) is false.
        return left != null
                && left.equals(right)
                && right.equals(top)
                && top.equals(bottom);
    }

    public String getAll() {
        return all;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public String getBottom() {
        return bottom;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getLeft() {
        return left;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getRight() {
        return right;
    }


    public void setTop(String top) {
        this.top = top;
    }

    public String getTop() {
        return top;
    }
}
