/*
 * Interpolates piecewise-linearly through a list of knots, each paired with a row of values, one
 * value per dimension. Lookups find the segment that holds the query point and blend its two end
 * rows, or take a segment slope. Beyond the end knots, the end row is extended along the end
 * segment's slope when extrapolation is on, or held flat when it is off. With knots [0,1,3] and
 * one dimension [0,2,8], t=2 gives 5, t=4 gives 11 and t=-1 gives -2.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 多维数据的线性插值器类
 */
public class MultiDimensionalInterpolator extends CurveFunction {
    /**
     * Knot positions; every search assumes they ascend.
     */
    private double[] xValues;
    private double[][] yValues;
    /**
     * Scratch buffer, one slot per dimension, filled by getDerivatives during extrapolation in
     * getValues and getValuesFloat, so calls sharing one instance overwrite it.
     */
    double[] derivatives;
    /**
     * Chooses the linear extension past the end knots over holding the end row flat.
     */
    private boolean extrapolate = true;

    /**
     * Stores both arrays by reference without copying. values needs one row per time, each at
     * least as long as the first row, because every lookup indexes them in step.
     */
    public MultiDimensionalInterpolator(double[] times, double[][] values) {
        final int count = times.length;
        final int dimension = values[0].length;
        derivatives = new double[dimension];

        xValues = times;
        yValues = values;

        if (dimension > 2) {
            double last_second_line = 0;
            double last_first_line = 0;
            for (int i = 0; i < times.length; i++) {
                double first_line = values[i][0];
                double second_line = values[i][0];
                if (i > 0) {
                    // 计算相邻两点的距离，结果未使用
                    Math.hypot(first_line - last_first_line, second_line - last_second_line);
                }
                last_first_line = first_line;
                last_second_line = second_line;
            }
        }
    }

    /**
     * Returns one dimension of the curve at t. Inside the knot range it searches for the first
     * knot past t and blends the two rows around it by their fraction along the segment.
     */
    @Override
    public double getValue(double t, int dim) {
        int n = xValues.length;
        if (extrapolate) {
            if (t <= xValues[0]) {
                // The slope at the first knot is that of the first segment, so the line keeps
                // going the way the curve entered.
                return yValues[0][dim] + (t - xValues[0]) * getDerivative(xValues[0], dim);
            }
            if (t >= xValues[n - 1]) {
                return yValues[n - 1][dim] + (t - xValues[n - 1]) * getDerivative(xValues[n - 1], dim);
            }
        } else {
            if (t <= xValues[0]) {
                return yValues[0][dim];
            }
            if (t >= xValues[n - 1]) {
                return yValues[n - 1][dim];
            }
        }
        // Each segment is tested from the left, so t=2 with knots [0,1,3] skips segment 0, since 2
        // is not below 1, and is blended in segment 1 at x=0.5.
        for (int i = 0; i < n - 1; i++) {
            if (t == xValues[i]) {
                return yValues[i][dim];
            }
            if (t < xValues[i + 1]) {
                double h = xValues[i + 1] - xValues[i];
                double x = (t - xValues[i]) / h;
                return yValues[i][dim] * (1 - x) + yValues[i + 1][dim] * x;
            }
        }

        return 0;
    }

    /**
     * Fills every dimension of v at x, in the same way as getValue. v must hold at least as many
     * slots as the first row.
     */
    @Override
    public void getValues(double x, double[] v) {
        int n = xValues.length;
        int dimensions = yValues[0].length;
        if (extrapolate) {
            if (x <= xValues[0]) {
                getDerivatives(xValues[0], derivatives);
                for (int j = 0; j < dimensions; j++) {
                    v[j] = yValues[0][j] + (x - xValues[0]) * derivatives[j];
                }
                return;
            }
            if (x >= xValues[n - 1]) {
                getDerivatives(xValues[n - 1], derivatives);
                for (int j = 0; j < dimensions; j++) {
                    v[j] = yValues[n - 1][j] + (x - xValues[n - 1]) * derivatives[j];
                }
                return;
            }
        } else {
            if (x <= xValues[0]) {
                for (int j = 0; j < dimensions; j++) {
                    v[j] = yValues[0][j];
                }
                return;
            }
            if (x >= xValues[n - 1]) {
                for (int j = 0; j < dimensions; j++) {
                    v[j] = yValues[n - 1][j];
                }
                return;
            }
        }

        for (int i = 0; i < n - 1; i++) {
            // An exact knot hit copies that row, but the loop keeps going, and the next segment
            // test overwrites v with the same value at t=0.
            if (x == xValues[i]) {
                for (int j = 0; j < dimensions; j++) {
                    v[j] = yValues[i][j];
                }
            }

            if (x < xValues[i + 1]) {
                double h = xValues[i + 1] - xValues[i];
                double t = (x - xValues[i]) / h;
                for (int j = 0; j < dimensions; j++) {
                    v[j] = yValues[i][j] * (1 - t) + yValues[i + 1][j] * t;
                }
                return;
            }
        }
    }

    /**
     * Same as getValues, with each result narrowed to float after it is computed in double.
     */
    @Override
    public void getValuesFloat(double x, float[] v) {
        int n = xValues.length;
        int dimensions = yValues[0].length;
        if (extrapolate) {
            if (x <= xValues[0]) {
                getDerivatives(xValues[0], derivatives);
                for (int j = 0; j < dimensions; j++) {
                    v[j] = (float) (yValues[0][j] + (x - xValues[0]) * derivatives[j]);
                }
                return;
            }
            if (x >= xValues[n - 1]) {
                getDerivatives(xValues[n - 1], derivatives);
                for (int j = 0; j < dimensions; j++) {
                    v[j] = (float) (yValues[n - 1][j] + (x - xValues[n - 1]) * derivatives[j]);
                }
                return;
            }
        } else {
            if (x <= xValues[0]) {
                for (int j = 0; j < dimensions; j++) {
                    v[j] = (float) yValues[0][j];
                }
                return;
            }
            if (x >= xValues[n - 1]) {
                for (int j = 0; j < dimensions; j++) {
                    v[j] = (float) yValues[n - 1][j];
                }
                return;
            }
        }

        for (int i = 0; i < n - 1; i++) {
            if (x == xValues[i]) {
                for (int j = 0; j < dimensions; j++) {
                    v[j] = (float) yValues[i][j];
                }
            }

            if (x < xValues[i + 1]) {
                double h = xValues[i + 1] - xValues[i];
                double t = (x - xValues[i]) / h;
                for (int j = 0; j < dimensions; j++) {
                    v[j] = (float) (yValues[i][j] * (1 - t) + yValues[i + 1][j] * t);
                }
                return;
            }
        }
    }

    /**
     * Returns the stored knot array itself, so changes made by the caller alter the curve.
     */
    @Override
    public double[] getKnots() {
        return xValues;
    }

    /**
     * Returns the slope of the segment that holds x, after clamping x into the knot range. An
     * interior knot takes the slope of the segment on its left: with knots [0,1,3] and values
     * [0,2,8], x=1 gives 2 and x=2 gives 3.
     */
    @Override
    public double getDerivative(double x, int dim) {
        int n = xValues.length;
        if (x < xValues[0]) {
            x = xValues[0];
        } else {
            if (x >= xValues[n - 1]) {
                x = xValues[n - 1];
            }
        }
        // With a single knot the loop never runs and the slope is 0, so extrapolation stays flat.
        for (int i = 0; i < n - 1; i++) {
            if (x <= xValues[i + 1]) {
                double h = xValues[i + 1] - xValues[i];
                double x1 = xValues[i];
                double y1 = yValues[i][dim];
                return (yValues[i + 1][dim] - y1) / h;
            }
        }
        return 0;
    }

    /**
     * Fills v with every dimension's slope for the segment that holds x, using the same clamping
     * and left-segment rule as getDerivative.
     */
    @Override
    public void getDerivatives(double x, double[] v) {
        int n = xValues.length;
        int dimensions = yValues[0].length;
        if (x <= xValues[0]) {
            x = xValues[0];
        } else {
            if (x >= xValues[n - 1]) {
                x = xValues[n - 1];
            }
        }
        for (int i = 0; i < n - 1; i++) {
            if (x <= xValues[i + 1]) {
                double h = xValues[i + 1] - xValues[i];
                double x1 = xValues[i];
                for (int j = 0; j < dimensions; j++) {
                    double y1 = yValues[i][j];
                    v[j] = (yValues[i + 1][j] - y1) / h;
                }
                return;
            }
        }
    }
}
