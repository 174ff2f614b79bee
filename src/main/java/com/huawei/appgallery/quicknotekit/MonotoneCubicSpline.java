/*
 * Interpolates one or more value channels over sorted knots using cubic Hermite segments. Their
 * tangents are limited in the constructor to keep each segment monotone. getValue and the array
 * variants evaluate those segments. Outside the knots they continue along a straight line, using
 * the slope that getDerivative gives at the end knot. parse turns a comma list inside parentheses
 * into evenly spaced stops, and fromValues pads them on both sides before building the spline.
 * scratchDerivs is shared scratch space, so concurrent calls on one instance overwrite each
 * other's derivatives.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Arrays;

public class MonotoneCubicSpline extends CurveFunction {

    private double[] knots;
    private double[][] values;
    private double[][] tangents;
    private boolean extrapolate = true;
    double[] scratchDerivs;

    /**
     * Preconditions: at least two strictly increasing knots, and one row per knot in v, all rows
     * the same length. Equal neighbouring knots would make h zero and divide by it.
     */
    public MonotoneCubicSpline(double[] i, double[][] v) {
        int n = i.length;
        int dim = v[0].length;
        scratchDerivs = new double[dim];
        double[][] dydx = new double[n - 1][dim];
        double[][] m = new double[n][dim];
        for (int j = 0; j < dim; j++) {
            // Each interval gets its secant slope. An inner tangent starts as the mean of the two
            // secants next to it, and the end tangents take their only secant. Example: values 0,
            // 1, 3 at x 0, 1, 2 give secants 1 and 2 and tangents 1, 1.5, 2.
            for (int k = 0; k < n - 1; k++) {
                double h = i[k + 1] - i[k];
                dydx[k][j] = (v[k + 1][j] - v[k][j]) / h;
                if (k == 0) {
                    m[k][j] = dydx[k][j];
                } else {
                    m[k][j] = (dydx[k - 1][j] + dydx[k][j]) * 0.5;
                }
            }
            m[n - 1][j] = dydx[n - 2][j];
        }
        for (int k = 0; k < n - 1; k++) {
            for (int j = 0; j < dim; j++) {
                // A flat segment gets zero tangents at both ends, so the curve cannot overshoot
                // between two equal values.
                if (dydx[k][j] == 0.0) {
                    m[k][j] = 0.0;
                    m[k + 1][j] = 0.0;
                } else {
                    double a = m[k][j] / dydx[k][j];
                    double b = m[k + 1][j] / dydx[k][j];
                    double h = Math.hypot(a, b);
                    // When the tangent-to-secant ratios are too long, both are scaled by 3/h to
                    // length 3. Example: a=9, b=6 gives h≈10.82 and t≈0.277, so the ratios become
                    // about 2.50 and 1.66.
                    if (h > 9.0) {
                        double t = 3.0 / h;
                        m[k][j] = t * a * dydx[k][j];
                        m[k + 1][j] = t * b * dydx[k][j];
                    }
                }
            }
        }
        // The knot and value arrays are stored without copying, so later changes by the caller
        // alter the curve.
        this.knots = i;
        this.values = v;
        this.tangents = m;
    }

    public static MonotoneCubicSpline parse(String str) {
        // Sized at half the text length, which is enough because each number needs at least one
        // character and a separator. Example: "(0, 0.5, 1)" gives [0, 0.5, 1].
        double[] n = new double[str.length() / 2];
        int i = str.indexOf('(') + 1;
        int j = str.indexOf(',', i);
        int f = 0;
        while (j != -1) {
            n[f] = Double.parseDouble(str.substring(i, j).trim());
            i = j + 1;
            j = str.indexOf(',', i);
            f++;
        }
        n[f] = Double.parseDouble(str.substring(i, str.indexOf(')', i)).trim());
        return fromValues(Arrays.copyOf(n, f + 1));
    }

    private static MonotoneCubicSpline fromValues(double[] z) {
        int stops = z.length;
        // Copies the stops once shifted up by 1 and once shifted down, so the curve has neighbours
        // past both ends. Example: stops [0, 1] give knots -1, 0, 1, 2 with values -1, 0, 1, 2.
        double[][] v = new double[stops * 3 - 2][1];
        double[] i = new double[v.length];
        double x1 = 1.0 / (stops - 1);
        for (int iy = 0; iy < stops; iy++) {
            v[iy + stops - 1][0] = z[iy];
            i[iy + stops - 1] = iy * x1;
            if (iy > 0) {
                v[iy + (stops - 1) * 2][0] = z[iy] + 1.0;
                i[iy + (stops - 1) * 2] = iy * x1 + 1.0;
                v[iy - 1][0] = z[iy] - 1.0 - x1;
                i[iy - 1] = iy * x1 + -1.0 - x1;
            }
        }
        return new MonotoneCubicSpline(i, v);
    }

    /**
     * Hermite cubic in t from 0 to 1. It returns x1 at t=0 and x2 at t=1, and the tangents are
     * multiplied by the segment width h to fit that parameter.
     */
    private static double hermiteValue(double h, double t, double x1,
            double x2, double m1, double m2) {
        double t2 = t * t;
        double t3 = t2 * t;
        return -2 * t3 * x2 + 3 * t2 * x2 + 2 * t3 * x1 - 3 * t2 * x1 + x1
                + h * m2 * t3 + h * m1 * t3 - h * m2 * t2 - 2 * h * m1 * t2 + h * m1 * t;
    }

    @Override
    public double getValue(double x, int p) {
        int n = knots.length;

        // handle if x out of bounds:
        if (extrapolate) {
            if (x <= knots[0]) {
                // Straight-line continuation: the end value plus the distance from the end knot
                // times the slope there.
                return values[0][p] + (x - knots[0]) * getDerivative(knots[0], p);
            }
            if (x >= knots[n - 1]) {
                return values[n - 1][p] + (x - knots[n - 1])
                        * getDerivative(knots[n - 1], p);
            }
        } else {
            if (x <= knots[0]) {
                return values[0][p];
            }
            if (x >= knots[n - 1]) {
                return values[n - 1][p];
            }
        }

        //find which interval the value is
        for (int i = 0; i < n - 1; i++) {
            // An exact knot hit returns the stored value without evaluating the cubic.
            if (x == knots[i]) {
                return values[i][p];
            }
            if (x < knots[i + 1]) {
                double dX = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / dX;
                return hermiteValue(dX, t, values[i][p], values[i + 1][p], tangents[i][p], tangents[i + 1][p]);
            }
        }
        // Reached only for NaN, since every other x has been returned above.
        return 0.0;
    }

    @Override
    public void getValues(double x, double[] v) {
        // v must hold at least as many entries as there are channels.
        int n = knots.length;
        int dim = values[0].length;
        // handle if x out of bounds:
        if (extrapolate) {
            if (x <= knots[0]) {
                getDerivatives(knots[0], scratchDerivs);
                for (int i = 0; i < dim; i++) {
                    v[i] = values[0][i] + (x - knots[0])
                            * scratchDerivs[i];
                }
                return;
            }
            if (x >= knots[n - 1]) {
                getDerivatives(knots[n - 1], scratchDerivs);
                for (int i = 0; i < dim; i++) {
                    v[i] = values[n - 1][i] + (x - knots[n - 1])
                            * scratchDerivs[i];
                }
                return;
            }
        } else {
            if (x <= knots[0]) {
                for (int i = 0; i < dim; i++) {
                    v[i] = values[0][i];
                }
                return;
            }
            if (x >= knots[n - 1]) {
                for (int i = 0; i < dim; i++) {
                    v[i] = values[n - 1][i];
                }
                return;
            }
        }

        //find which interval the value is
        for (int i = 0; i < n - 1; i++) {
            // This branch does not return, but the segment test that follows then evaluates at
            // t=0, which yields the same stored values.
            if (x == knots[i]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = values[i][j];
                }
            }
            if (x < knots[i + 1]) {
                double dX = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / dX;
                for (int j = 0; j < dim; j++) {
                    v[j] = hermiteValue(dX, t, values[i][j], values[i
                            + 1][j], tangents[i][j], tangents[i + 1][j]);
                }
                return;
            }
        }
    }

    @Override
    public void getValuesFloat(double x, float[] v) {
        // Same steps as getValues, with each result narrowed to float.
        int n = knots.length;
        int dim = values[0].length;
        // handle if x out of bounds:
        if (extrapolate) {
            if (x <= knots[0]) {
                getDerivatives(knots[0], scratchDerivs);
                for (int i = 0; i < dim; i++) {
                    v[i] = (float) (values[0][i] + (x - knots[0])
                            * scratchDerivs[i]);
                }
                return;
            }
            if (x >= knots[n - 1]) {
                getDerivatives(knots[n - 1], scratchDerivs);
                for (int i = 0; i < dim; i++) {
                    v[i] = (float) (values[n - 1][i] + (x - knots[n - 1])
                            * scratchDerivs[i]);
                }
                return;
            }
        } else {
            if (x <= knots[0]) {
                for (int i = 0; i < dim; i++) {
                    v[i] = (float) values[0][i];
                }
                return;
            }
            if (x >= knots[n - 1]) {
                for (int i = 0; i < dim; i++) {
                    v[i] = (float) values[n - 1][i];
                }
                return;
            }
        }

        //find which interval the value is
        for (int i = 0; i < n - 1; i++) {
            if (x == knots[i]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) values[i][j];
                }
            }
            if (x < knots[i + 1]) {
                double dX = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / dX;
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) hermiteValue(dX, t, values[i][j], values[i
                            + 1][j], tangents[i][j], tangents[i + 1][j]);
                }
                return;
            }
        }
    }

    @Override
    public double[] getKnots() {
        // Returns the internal array itself, not a copy.
        return knots;
    }

    /**
     * Derivative of hermiteValue with respect to t. Callers divide it by h to get the slope in x,
     * and at t=0 that slope equals m1.
     */
    private static double hermiteDerivative(double h, double t, double x1,
            double x2, double m1, double m2) {
        double t2 = t * t;
        return -6 * t2 * x2 + 6 * t * x2 + 6 * t2 * x1 - 6 * t * x1
                + 3 * h * m2 * t2 + 3 * h * m1 * t2 - 2 * h * m2 * t - 4 * h * m1 * t + h * m1;
    }

    @Override
    public double getDerivative(double x, int p) {
        int n = knots.length;

        // handle if x out of bounds:
        if (x < knots[0]) {
            x = knots[0];
        } else if (x >= knots[n - 1]) {
            x = knots[n - 1];
        }

        // find which interval the value is
        for (int i = 0; i < n - 1; i++) {
            if (x <= knots[i + 1]) {
                double dX = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / dX;
                return hermiteDerivative(dX, t, values[i][p], values[i + 1][p], tangents[i][p], tangents[i + 1][p]) / dX;
            }
        }
        // Reached only for NaN.
        return 0.0;
    }

    @Override
    public void getDerivatives(double x, double[] v) {
        int n = knots.length;
        int dim = values[0].length;
        // handle if x out of bounds:
        if (x <= knots[0]) {
            x = knots[0];
        } else if (x >= knots[n - 1]) {
            x = knots[n - 1];
        }

        // find which interval the value is
        for (int i = 0; i < n - 1; i++) {
            if (x <= knots[i + 1]) {
                double dX = knots[i + 1] - knots[i];
                double t = (x - knots[i]) / dX;
                for (int j = 0; j < dim; j++) {
                    v[j] = hermiteDerivative(dX, t, values[i][j], values[i
                            + 1][j], tangents[i][j], tangents[i + 1][j])
                            / dX;
                }
                return;
            }
        }
    }
}
