package com.huawei.appgallery.quicknotekit;

/**
 * A curve over [0, 1] built from its text expression, e.g. "spline(0, 0.5, 1)". Subclasses give
 * its value and slope at a point.
 */
public abstract class BaseFunction {
    String expression;

    public abstract double getValue(double x);

    public abstract double getDerivative(double x);
}
