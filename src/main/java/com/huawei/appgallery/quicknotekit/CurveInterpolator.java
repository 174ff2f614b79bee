/*
 * Collects (position, value) points, builds a curve through them, and evaluates the curve and its
 * derivative. addPoint appends to parallel arrays that double when full. buildCurve sorts them by
 * position, drops repeated positions, scales positions by 0.01 and passes them to
 * CurveFunction.create. interpolate and derivative read the curve built last, so buildCurve must
 * run after the points are added and before either of them is called.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.Arrays;

public abstract class CurveInterpolator {
    private String label;
    protected CurveFunction interpolator;
    private int pointCount;
    protected int[] positions = new int[10];
    protected float[] values = new float[10];

    /**
     * 插值函数
     *
     * @param t 需要插值的t
     * @return 返回t点的曲线插值
     */
    public float interpolate(float t) {
        return (float) interpolator.getValue(t, 0);
    }

    /**
     * 创建插值器
     *
     * @param type 曲线类型
     */
    public void buildCurve(int type) {
        // With no points the method returns early and leaves interpolator as it was.
        if (pointCount == 0) {
            return;
        }
        int points = 1;
        // Sorting swaps values along with positions, so each pair stays aligned. Example:
        // positions [100, 0, 50, 50] sort to [0, 50, 50, 100], which gives 3 distinct points and x
        // = [0, 0.5, 1.0].
        SortHelper.quickSort(positions, values, 0, pointCount - 1);
        for (int i = 1; i < pointCount; i++) {
            if (positions[i - 1] != positions[i]) {
                points++;
            }
        }
        double x[] = new double[points];
        double y[][] = (double[][]) Array.newInstance(double.class, points, 1);
        int k = 0;
        for (int i = 0; i < pointCount; i++) {
            // Keeps only the first entry of each run of equal positions; the sort is not stable,
            // so which duplicate's value survives is not fixed.
            if (i > 0 && positions[i] == positions[i - 1]) {
                continue;
            }
            x[k] = positions[i] * 0.01;
            y[k][0] = values[i];
            k++;
        }
        interpolator = CurveFunction.create(type, x, y);
    }

    /**
     * 添加一个位置和插值
     *
     * @param position 插值的位置
     * @param value    该位置的值
     */
    public void addPoint(int position, float value) {
        // Grows both arrays together, from 10 to 20 to 40, so they always stay the same length.
        if (positions.length < pointCount + 1) {
            positions = Arrays.copyOf(positions, positions.length * 2);
            values = Arrays.copyOf(values, values.length * 2);
        }
        positions[pointCount] = position;
        values[pointCount] = value;
        pointCount++;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Return the derivative at a particular time
     * <p>
     * 插值点的导数
     *
     * @param t 插值的时间
     * @return 插值点的导数
     */
    public float derivative(float t) {
        return (float) interpolator.getDerivative(t, 0);
    }

    @Override
    public String toString() {
        String str = label;
        DecimalFormat format = new DecimalFormat("##.##");
        for (int i = 0; i < pointCount; i++) {
            // A null label prints as null ahead of the pairs; values show at most two decimals.
            str += "[" + positions[i] + " , " + format.format(values[i]) + "] ";
        }
        return str;
    }

    /**
     * 快速排序
     *
     */
    private static class SortHelper {
        static void quickSort(int[] a, float[] v, int low, int high) {
            // Iterative quicksort: each range is pushed as high then low, so popping yields low
            // first. The right half is pushed last and is therefore sorted first.
            int stack[] = new int[a.length + 10];
            int top = 0;
            // push initial lo and hi to stack
            stack[top++] = high;
            stack[top++] = low;
            while (top > 0) {
                low = stack[--top];
                high = stack[--top];
                if (low < high) {
                    int pivot = partition(a, v, low, high);
                    // push pivot-1 and lo to stack
                    stack[top++] = pivot - 1;
                    stack[top++] = low;
                    stack[top++] = high;

                    // push pivot + 1 and hi to stack
                    stack[top++] = pivot + 1;
                }
            }
        }

        private static int partition(int[] a, float[] v, int low,
                                     int high) {
            // Lomuto partition around the last element: items not above the pivot move to the
            // front, then the pivot lands at start. Example: [3, 1, 2] becomes [1, 2, 3] and the
            // method returns 1.
            int pivotkey = a[high];

            int start = low;
            while (low < high) {
                if (a[low] <= pivotkey) {
                    swap(a, v, start, low);
                    start++;
                }
                low++;
            }
            swap(a, v, start, high);
            return start;
        }

        private static void swap(int a[], float v[], int i, int j) {
            int t = a[i];
            a[i] = a[j];
            a[j] = t;
            float tv = v[i];
            v[i] = v[j];
            v[j] = tv;

        }
    }

}
