/*
 * Turns border settings into the stroke width, per-corner radii and rounded-rectangle outline used
 * for drawing. Side widths and corner radii fall back to the shared "all" value when a side is
 * unset. buildPath insets the bounds by the border width and takes an eight-value radius array
 * from computeRadii, laid out as x,y pairs for the top-left, top-right, bottom-right and
 * bottom-left corners, the order Path.addRoundRect reads. getRadii is a second radius computation
 * that measures against a float rectangle and resolves units through a view instead of a context.
 * All methods are static and share no state.
 */
package com.huawei.quickcard.framework.border;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.huawei.quickcard.framework.ui.BorderPosition;
import com.huawei.quickcard.utils.CardViewUtils;

/**
 * 用于计算和返回border的宽度、路径；
 * 绘制的时候，会用到border的圆角path和宽度
 */
public class BorderGeometry {

    /**
     * Converts one radius to pixels. Null gives 0. PERCENT multiplies the value by the given side
     * length, so 0.5 with a size of 200 gives 100. Any other unit is scaled for the view.
     */
    private static float resolveRadius(View view, RadiusValue value, float size) {
        if (value == null) {
            return 0f;
        }
        if (value.unit == RadiusUnit.PERCENT) {
            return value.value * size;
        } else {
            return CardViewUtils.scaleForView(view, value.value);
        }
    }

    /**
     * 获取border边框的宽度数值
     * 四边宽度一致时取左边框宽度，否则取通用的边框宽度
     *
     * @param borderParams border属性的数值封装
     * @return 边框的宽度
     */
    public static float getBorderWidth(BorderParams borderParams) {
        BorderWidths borderWidths = borderParams.getWidth();
        // A missing width object counts as no border.
        if (borderWidths == null) {
            return 0;
        }
        // With uniform widths the left width stands for every side. Otherwise the shared width is
        // returned even when single sides were set, so left 2, top 4 and all -1 gives -1, which
        // buildPath clamps to 0.
        if (borderWidths.isUniform()) {
            return borderWidths.getLeft();
        } else {
            return borderWidths.getAll();
        }
    }

    /**
     * 获得border的宽度
     *
     * @param borderWidths border的宽度相关参数信息
     * @param position border的位置，分为：上下左右四个边和整体
     * @return border的宽度
     */
    public static float getWidth(BorderWidths borderWidths, BorderPosition position) {
        // A side uses its own width only when it is strictly positive. Zero or the unset -1 falls
        // back to the shared width, which is clamped to at least 0. So a side of -1 with all 3
        // gives 3, and with all -1 gives 0.
        switch (position) {
            case ALL:
                return Math.max(borderWidths.getAll(), 0);
            case LEFT:
                float leftWidth = borderWidths.getLeft();
                return Float.compare(leftWidth, 0f) == 1 ? leftWidth :
                        getWidth(borderWidths, BorderPosition.ALL);
            case TOP:
                float topWidth = borderWidths.getTop();
                return Float.compare(topWidth, 0f) == 1 ? topWidth :
                        getWidth(borderWidths, BorderPosition.ALL);
            case RIGHT:
                float rightWidth = borderWidths.getRight();
                return Float.compare(rightWidth, 0f) == 1 ? rightWidth :
                        getWidth(borderWidths, BorderPosition.ALL);
            case BOTTOM:
                float bottomWidth = borderWidths.getBottom();
                return Float.compare(bottomWidth, 0f) == 1 ? bottomWidth :
                        getWidth(borderWidths, BorderPosition.ALL);
            default:
                return 0;
        }
    }

    /**
     * 生成根据圆角和矩形边框之后的路径
     *
     * @param context context
     * @param border border设置的参数数值封装，包括：style、width、radius、color
     * @param bounds 矩形的位置
     * @return 边框所在的路径
     */
    public static Path buildPath(Context context, BorderParams border, Rect bounds) {
        // No border settings means no path, and null is returned.
        if (border == null) {
            return null;
        }

        RectF rectF = new RectF(bounds);
        // Clamping keeps the unset -1 from making inset grow the rectangle.
        float borderWidth = Math.max(getBorderWidth(border), 0);
        // Insetting by the full width on each side turns 100x60 bounds with width 4 into 92x52.
        rectF.inset(borderWidth, borderWidth);

        // Without radius settings the array stays all zeros, which gives square corners.
        float[] radiusArray = new float[8];
        BorderRadius borderRadius = border.getRadius();
        if (borderRadius != null) {
            // Radii are measured against the original bounds, not the inset rectangle.
            radiusArray = computeRadii(context, borderRadius, bounds, borderWidth);
        }
        Path path = new Path();
        path.addRoundRect(rectF, radiusArray, Path.Direction.CW);
        return path;
    }

    /**
     * Looks up one corner's radius and returns the shared value when that corner is null. ALL
     * itself may return null, and a null position throws from the switch.
     */
    private static RadiusValue getRadius(BorderRadius radiusInfo, BorderPosition position) {
        switch (position) {
            case ALL:
                return radiusInfo.getAll();
            case LEFT:
                RadiusValue radiusLeft = radiusInfo.getLeft();
                return radiusLeft == null ? getRadius(radiusInfo, BorderPosition.ALL) : radiusLeft;
            case TOP:
                RadiusValue radiusTop = radiusInfo.getTop();
                return radiusTop == null ? getRadius(radiusInfo, BorderPosition.ALL) : radiusTop;
            case RIGHT:
                RadiusValue radiusRight = radiusInfo.getRight();
                return radiusRight == null ? getRadius(radiusInfo, BorderPosition.ALL) : radiusRight;
            case BOTTOM:
                RadiusValue radiusBottom = radiusInfo.getBottom();
                return radiusBottom == null ? getRadius(radiusInfo, BorderPosition.ALL) : radiusBottom;
            default:
                return null;
        }
    }

    /**
     * Writes the same radius into all four corners. Even indexes are resolved against the
     * rectangle's width and odd indexes against its height, so a PERCENT value gives different x
     * and y radii on a non-square rectangle.
     */
    private static void fillRadii(RadiusValue left, View view, RectF rectF, float[] radii) {
        float width = resolveRadius(view, left, rectF.width());
        float height = resolveRadius(view, left, rectF.height());
        for (int i = 0; i < radii.length; i++) {
            if (i % 2 == 0) {
                radii[i] = width;
            } else {
                radii[i] = height;
            }
        }
    }

    /**
     * 计算圆角半径数组
     *
     * @param context context
     * @param borderRadius 圆角的相关参数数值封装
     * @param rect 矩形的边界
     * @param borderWidth border的边框宽度
     * @return 圆角半径数组，共8个值
     */
    public static float[] computeRadii(Context context, BorderRadius borderRadius, Rect rect,
                                       float borderWidth) {
        // The zero array is returned as is when there are no radius settings.
        float[] radiusArray = new float[8];
        if (borderRadius == null) {
            return radiusArray;
        }
        // The left setting feeds indexes 0 and 1, top feeds 2 and 3, right feeds 4 and 5, and
        // bottom feeds 6 and 7.
        RadiusValue left = borderRadius.getLeft();
        RadiusValue top = borderRadius.getTop();
        RadiusValue bottom = borderRadius.getBottom();
        RadiusValue right = borderRadius.getRight();
        RadiusValue all = borderRadius.getAll();

        int height = rect.height();
        int width = rect.width();

        float allLeftRadius = 0.0f;
        float allRightRadius = 0.0f;
        // The "Left" variable of each pair is the x radius, taken from the bounds width, and the
        // "Right" variable is the y radius, taken from the height. For example, PERCENT 0.1 on
        // 200x100 bounds gives 20 and 10, while a dp value converts both to the same pixels.
        if (null != all) {
            if (all.unit == RadiusUnit.PERCENT) {
                allLeftRadius = width * all.value;
                allRightRadius = height * all.value;
            } else {
                allLeftRadius = CardViewUtils.dpToPx(context, all.value);
                allRightRadius = CardViewUtils.dpToPx(context, all.value);
            }
        }

        // Each corner starts from the shared pair, which stays 0 when the shared value is null,
        // and is overwritten only if that corner is set.
        float leftLeftRadius = allLeftRadius;
        float leftRightRadius = allRightRadius;
        if (null != left) {
            if (left.unit == RadiusUnit.PERCENT) {
                leftLeftRadius = width * left.value;
                leftRightRadius = height * left.value;
            } else {
                leftLeftRadius = CardViewUtils.dpToPx(context, left.value);
                leftRightRadius = CardViewUtils.dpToPx(context, left.value);
            }
        }

        float topLeftRadius = allLeftRadius;
        float topRightRadius = allRightRadius;
        if (null != top) {
            if (top.unit == RadiusUnit.PERCENT) {
                topLeftRadius = width * top.value;
                topRightRadius = height * top.value;
            } else {
                topLeftRadius = CardViewUtils.dpToPx(context, top.value);
                topRightRadius = CardViewUtils.dpToPx(context, top.value);
            }
        }

        float bottomLeftRadius = allLeftRadius;
        float bottomRightRadius = allRightRadius;
        if (null != bottom) {
            if (bottom.unit == RadiusUnit.PERCENT) {
                bottomLeftRadius = width * bottom.value;
                bottomRightRadius = height * bottom.value;
            } else {
                bottomLeftRadius = CardViewUtils.dpToPx(context, bottom.value);
                bottomRightRadius = CardViewUtils.dpToPx(context, bottom.value);
            }
        }

        float rightLeftRadius = allLeftRadius;
        float rightRightRadius = allRightRadius;
        if (null != right) {
            if (right.unit == RadiusUnit.PERCENT) {
                rightLeftRadius = right.value * width;
                rightRightRadius = height * right.value;
            } else {
                rightLeftRadius = CardViewUtils.dpToPx(context, right.value);
                rightRightRadius = CardViewUtils.dpToPx(context, right.value);
            }
        }
        // 圆角从边框宽度一半的位置处开始，半径减去半个边框宽度；结果不大于0时保留原半径
        // 左上角（top left corner）的 X 轴半径
        float leftRadius = leftLeftRadius - borderWidth / 2;
        // A radius of 10 with border width 4 stores 8. A radius of 1 with width 4 gives -1, so the
        // original 1 is kept.
        radiusArray[0] = leftRadius > 0 ? leftRadius : leftLeftRadius;
        // 左上角（top left corner）的 Y 轴半径
        leftRadius = leftRightRadius - borderWidth / 2;
        radiusArray[1] = leftRadius > 0 ? leftRadius : leftRightRadius;
        // 右上角（top right corner）的 X 轴半径
        leftRadius = topLeftRadius - borderWidth / 2;
        radiusArray[2] = leftRadius > 0 ? leftRadius : topLeftRadius;
        // 右上角（top right corner）的 Y 轴半径
        leftRadius = topRightRadius - borderWidth / 2;
        radiusArray[3] = leftRadius > 0 ? leftRadius : topRightRadius;
        // 右下角（bottom right corner）的 X 轴半径
        leftRadius = rightLeftRadius - borderWidth / 2;
        radiusArray[4] = leftRadius > 0 ? leftRadius : rightLeftRadius;
        // 右下角（bottom right corner）的 Y 轴半径
        leftRadius = rightRightRadius - borderWidth / 2;
        radiusArray[5] = leftRadius > 0 ? leftRadius : rightRightRadius;
        // 左下角（bottom left corner）的 X 轴半径
        leftRadius = bottomLeftRadius - borderWidth / 2;
        radiusArray[6] = leftRadius > 0 ? leftRadius : bottomLeftRadius;
        // 左下角（bottom left corner）的 Y 轴半径
        leftRadius = bottomRightRadius - borderWidth / 2;
        radiusArray[7] = leftRadius > 0 ? leftRadius : bottomRightRadius;

        return radiusArray;
    }

    /**
     * 获取圆角半径数组
     *
     * @param view 视图
     * @param radius 圆角的属性数值封装
     * @param rectF 矩形的边界
     * @return 圆角半径数组，共8个值
     */
    public static float[] getRadii(View view, BorderRadius radius, RectF rectF) {
        // These zeros are returned unchanged when no radius is set or every radius is zero.
        float[] radii = new float[8];
        if (radius == null || radius.isEmpty()) {
            return radii;
        }
        // isUniform is true only when all four corner fields are the same object, including all
        // null. LEFT then resolves to that object, or to the shared value when it is null, and
        // fillRadii copies it to every corner.
        if (radius.isUniform()) {
            RadiusValue all = getRadius(radius, BorderPosition.LEFT);
            fillRadii(all, view, rectF, radii);
        } else {
            RadiusValue left = getRadius(radius, BorderPosition.LEFT);
            RadiusValue top = getRadius(radius, BorderPosition.TOP);
            RadiusValue right = getRadius(radius, BorderPosition.RIGHT);
            RadiusValue bottom = getRadius(radius, BorderPosition.BOTTOM);

            float width = rectF.width();
            float height = rectF.height();

            // Units are resolved through the view and measured against rectF, with no border-width
            // adjustment. The corner order matches computeRadii: left, top, right, bottom pairs.
            radii[0] = resolveRadius(view, left, width);
            radii[1] = resolveRadius(view, left, height);
            radii[2] = resolveRadius(view, top, width);
            radii[3] = resolveRadius(view, top, height);
            radii[4] = resolveRadius(view, right, width);
            radii[5] = resolveRadius(view, right, height);
            radii[6] = resolveRadius(view, bottom, width);
            radii[7] = resolveRadius(view, bottom, height);
        }
        return radii;
    }

    /**
     * 判断是否没有设置圆角，或圆角全部为0
     */
    public static boolean hasNoRadius(BorderParams border) {
        // Uses the same test that makes getRadii return all zeros.
        BorderRadius radius = border.getRadius();
        return radius == null || radius.isEmpty();
    }
}
