/*
 * An abstract curve over one parameter that yields one value per dimension, with derivatives and
 * knot positions. The create factory picks the implementation from a type code and the knot count.
 * The nested ConstantCurve returns the same vector for every input.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class CurveFunction {
    public abstract double[] getKnots();

    public abstract void getValues(double d, double[] dArr);

    /**
     * A single knot always gives a constant curve, whatever the type: create(0, {5.0}, {{1,2}})
     * becomes create(2, ...) and returns ConstantCurve(5.0, {1,2}). Otherwise type 0 gives
     * MonotoneCubicSpline, type 2 gives ConstantCurve, and any other value gives
     * MultiDimensionalInterpolator.
     */
    public static CurveFunction create(int i, double[] dArr, double[][] dArr2) {
        if (dArr.length == 1) {
            i = 2;
        }
        if (i == 0) {
            return new MonotoneCubicSpline(dArr, dArr2);
        }
        if (i != 2) {
            return new MultiDimensionalInterpolator(dArr, dArr2);
        }
        return new ConstantCurve(dArr[0], dArr2[0]);
    }

    public static CurveFunction createIndexed(int[] iArr, double[] dArr, double[][] dArr2) {
        return new SplineCurve(iArr, dArr, dArr2);
    }

    public abstract double getDerivative(double d, int i);

    public abstract double getValue(double d, int i);

    public abstract void getValuesFloat(double d, float[] fArr);

    public abstract void getDerivatives(double d, double[] dArr);

    static class ConstantCurve extends CurveFunction {
        /**
         * value is the single knot position reported by getKnots; values is the vector returned
         * for every parameter and is held by reference.
         */
        double value;
        double[] values;

        ConstantCurve(double d, double[] dArr) {
            this.value = d;
            this.values = dArr;
        }

        @Override
        public double getValue(double d, int i) {
            return this.values[i];
        }

        @Override
        public void getValues(double d, double[] dArr) {
            double[] dArr2 = this.values;
            // Copies values.length entries, so the output array must be at least that long or
            // arraycopy throws.
            System.arraycopy(dArr2, 0, dArr, 0, dArr2.length);
        }

        @Override
        public void getValuesFloat(double d, float[] fArr) {
            int i = 0;
            while (true) {
                double[] dArr = this.values;
                if (i < dArr.length) {
                    fArr[i] = (float) dArr[i];
                    i++;
                } else {
                    return;
                }
            }
        }

        @Override
        public double[] getKnots() {
            // A new one-element array on each call, so callers may modify it.
            return new double[]{this.value};
        }

        @Override
        public double getDerivative(double d, int i) {
            // The curve is flat, so every derivative is zero whatever the parameter and dimension.
            return 0.0d;
        }

        @Override
        public void getDerivatives(double d, double[] dArr) {
            for (int i = 0; i < this.values.length; i++) {
                dArr[i] = 0.0d;
            }
        }
    }
}
