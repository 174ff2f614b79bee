/*
 * Builds a monotone cubic spline from a list of numbers written as "name(v0, v1, ..., vn)" and
 * answers values and derivatives from it. The constructor parses the numbers between the first '('
 * and the next ')', and buildSpline spaces them evenly over t in [0,1]. It then adds shifted
 * copies on each side so that the curve carries on smoothly past both ends.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Cubic spline interpolation function
 */

public class SplineFunction extends BaseFunction {
    MonotoneCubicSpline spline;

    SplineFunction(String configString) {
        expression = configString;
        double[] mP = new double[expression.length() / 2];
        // Parsing starts just after the first '(' and reads each comma-separated entry. The last
        // entry is cut off at the ')'.
        int start = configString.indexOf('(') + 1;
        int end = configString.indexOf(',', start);
        int count = 0;
        while (end != -1) {
            mP[count++] = Double.parseDouble(configString.substring(start, end).trim());
            start = end + 1;
            end = configString.indexOf(',', start);
        }
        mP[count++] = Double.parseDouble(configString.substring(start,
                end = configString.indexOf(')', start)).trim());
        // Trim the array to the number of parsed points
        if (mP.length != count) {
            final double[] copy = new double[count];
            System.arraycopy(mP, 0, copy, 0, copy.length);
            mP = copy;
        }
        spline = buildSpline(mP);
    }

    private static MonotoneCubicSpline buildSpline(double[] rawValues) {
        int[] shape = new int[2];
        // There are 3n-2 knots: the n original points plus n-1 copies above and n-1 copies below.
        shape[0] = rawValues.length * 3 - 2;
        shape[1] = 1;
        double[][] cP = new double[shape[0]][shape[1]];
        int len = rawValues.length - 1;
        double[] t = new double[cP.length];
        double h = 1 / (double) len;

        // With values [0,1]: len=1 and h=1. j=0 puts (t=0,0) at index 1. j=1 puts (1,1) at index
        // 2, (2,2) at index 3 and (-1,-1) at index 0, giving t=[-1,0,1,2].
        for (int j = 0; j < rawValues.length; j++) {
            double v = rawValues[j];
            cP[j + len][0] = v;
            t[j + len] = j * h;
            if (j > 0) {
                cP[j + 2 * len][0] = v + 1;
                t[j + 2 * len] = j * h + 1;
                cP[j - 1][0] = v - 1 - h;
                t[j - 1] = j * h + -1 - h;
            }
        }
        MonotoneCubicSpline spline = new MonotoneCubicSpline(t, cP);
        System.out.println(" 0 " + spline.getValue(0, 0));
        System.out.println(" 1 " + spline.getValue(1, 0));
        return spline;
    }

    @Override
    public double getValue(double x) {
        return spline.getValue(x, 0);
    }

    @Override
    public double getDerivative(double x) {
        return spline.getDerivative(x, 0);
    }
};
