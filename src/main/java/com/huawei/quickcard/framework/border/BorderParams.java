/*
 * Groups the four parts of a border, which are colours, corner radii, styles and widths, and each
 * part stays null until its setter runs. BorderGeometry reads the radius and width parts and
 * treats a null part as no rounding or no width.
 */
package com.huawei.quickcard.framework.border;

/**
 * 针对border属性的数值封装，包含了 color、radius、style、width四部分
 */
public class BorderParams {
    private BorderColors color;
    private BorderRadius radius;
    private BorderStyle style;
    private BorderWidths width;

    public BorderColors getColor() {
        return color;
    }

    public void setStyle(BorderStyle style) {
        this.style = style;
    }

    public void setColor(BorderColors color) {
        this.color = color;
    }

    public void setRadius(BorderRadius radius) {
        this.radius = radius;
    }

    public void setWidth(BorderWidths width) {
        this.width = width;
    }

    public BorderRadius getRadius() {
        return radius;
    }

    public BorderStyle getStyle() {
        return style;
    }

    public BorderWidths getWidth() {
        return width;
    }
}
