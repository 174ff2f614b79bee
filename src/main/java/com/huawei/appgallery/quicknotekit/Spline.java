/*
 * Collects up to ten keyframes, each a time and three floats, along with a waveform code. build
 * sorts the keyframes by time, keeps one per distinct time, scales the times by 0.01 and passes
 * them to CurveFunction.create. applyWaveform maps a phase to a periodic shape chosen by the
 * waveform code. QuickSorter sorts the times array and moves the matching point rows with it.
 */
package com.huawei.appgallery.quicknotekit;

import java.text.DecimalFormat;

public abstract class Spline {
    protected static float TWO_PI = 6.2831855f;
    protected String name;
    protected int pointCount;
    protected long timestamp;
    protected CurveFunction curve;
    /**
     * Holds the highest code passed to addPoint; 0, and any code not handled in applyWaveform,
     * gives a sine.
     */
    protected int waveform = 0;
    /**
     * Ten rows of [x, y, trailingVal]; an eleventh addPoint throws ArrayIndexOutOfBoundsException
     * here or in times.
     */
    protected float[][] points;
    protected float[] vector;

    protected int[] times = new int[10];

    protected boolean dirty;
    protected float lastInput;

    public Spline() {
        points = new float[10][3];
        vector = new float[3];
        dirty = false;
        lastInput = Float.NaN;
    }

    /**
     * Takes x as a phase in periods. Code 3 gives a rising sawtooth, so x = 0.25 gives (1.5 % 2) -
     * 1 = 0.5. Code 2 gives a triangle, so x = 0.25 gives 1 - |2 - 2| = 1. Java's % keeps the sign
     * of x, so negative phases do not repeat the positive pattern.
     */
    protected float applyWaveform(float x) {
        switch (waveform) {
            case 3:
                return (x * 2 + 1) % 2 - 1;
            case 4:
                return 1 - ((x * 2 + 1) % 2);
            case 5:
                return (float) Math.cos(x * TWO_PI);
            case 2:
                return 1 - Math.abs(((x * 4 + 1) % 4) - 2);
            case 1:
                return (float) Math.signum(Math.sin(x * TWO_PI));
            case 6:
                // For x = 0, |0 - 2| = 2 turns into 1 - 2 = -1, and the result is 1 - 1 = 0; for x
                // = 0.25 the inner value is 0 and the result is 1.
                x = 1 - Math.abs(((4 * x) % 4) - 2);
                return 1 - x * x;
        }
        return (float) Math.sin(x * TWO_PI);
    }

    public void build(int debug) {
        if (pointCount == 0) {
            System.err.println("Error no points added to " + name);
            return;
        }
        // Sorting first places equal times next to each other, which the duplicate checks below
        // rely on.
        QuickSorter.sort(times, points, 0, pointCount - 1);
        // Starts at 1 for the first time and adds one per change, so times [0, 0, 50] give 2.
        int last = 1;

        for (int i = 1; i < pointCount; i++) {
            if (times[i] != times[i - 1]) {
                last++;
            }
        }
        if (last == 0) last = 1;
        double[] t = new double[last];
        double[][] y = new double[t.length][3];
        int k = 0;
        for (int i = 0; i < pointCount; i++) {
            // Only the first point of each group of equal times is kept; the sort is not stable,
            // so which of the tied points comes first is not fixed.
            if (i > 0 && times[i] == times[i - 1]) {
                continue;
            }
            // Times are scaled by 0.01, so 250 becomes 2.5.
            t[k] = times[i] * 0.01;
            y[k][0] = points[i][0];
            y[k][1] = points[i][1];
            y[k][2] = points[i][2];
            k++;
        }
        curve = CurveFunction.create(debug, t, y);
    }

    public void addPoint(int timeInMillis, float x, float y, int waveform, float trailingVal) {
        times[pointCount] = timeInMillis;
        this.points[pointCount][0] = x;
        this.points[pointCount][1] = y;
        this.points[pointCount][2] = trailingVal;
        // The highest waveform code seen wins, so adding codes 2 and then 1 leaves 2.
        this.waveform = Math.max(this.waveform, waveform);
        pointCount++;
    }

    protected void setTimestamp(long time) {
        timestamp = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Each point is shown as [time , x , y , trailing] with at most two decimals; a null name
        // prints as "null".
        String ret = name;
        DecimalFormat df = new DecimalFormat("##.##");
        for (int i = 0; i < pointCount; i++) {
            ret += "[" + times[i] + " , " + df.format(points[i][0]) + " , " + df.format(points[i][1])
                    + " , " + df.format(points[i][2]) + "] ";
        }
        return ret;
    }


    /**
     * Sorts times in place with an explicit stack instead of recursion and swaps the point rows in
     * step, so each row stays with its time.
     */
    protected static class QuickSorter {

        static void sort(final int[] times,
                         final float[][] points,
                         final int start,
                         final int end) {
            int[] stack = new int[times.length + 10];
            int index = 0;
            // End is pushed before start, so each pop reads start first and then end.
            stack[index++] = end;
            stack[index++] = start;
            while (index > 0) {
                int start1 = stack[--index];
                int end1 = stack[--index];
                if (start1 < end1) {
                    int p = partition(times, points, start1, end1);
                    // Both sides of the pivot are pushed; the right range comes off the stack
                    // first.
                    stack[index++] = p - 1;
                    stack[index++] = start1;
                    stack[index++] = end1;
                    stack[index++] = p + 1;
                }
            }
        }

        private static int partition(final int[] arr,
                                     final float[][] points,
                                     final int left,
                                     final int right) {
            // Lomuto partition on the last element: for [30, 10, 20] the pivot is 20, 10 moves to
            // index 0, then the pivot swaps into index 1, giving [10, 20, 30] and returning 1.
            int pivot = arr[right];
            int pivotIndex = left;
            for (int i = left; i < right; ++i) {
                if (arr[i] <= pivot) {
                    swap(arr, points, pivotIndex, i);
                    ++pivotIndex;
                }
            }
            swap(arr, points, pivotIndex, right);
            return pivotIndex;
        }

        private static void swap(final int[] arr,
                                 final float[][] pts,
                                 final int i1,
                                 final int i2) {
            int x = arr[i1];
            arr[i1] = arr[i2];
            arr[i2] = x;
            // Only the row references are swapped; the float values are not copied.
            float[] y = pts[i1];
            pts[i1] = pts[i2];
            pts[i2] = y;
        }
    }
}
