/*
 * Piecewise rational curve on [0, 1] built from a text spec: getValue gives the curve and
 * getDerivative its exact slope. Beta is the split point, where both pieces meet at value beta,
 * and alpha sets how sharply each piece bends. The curve maps 0 to 0 and 1 to 1.
 */
package com.huawei.appgallery.quicknotekit;

public class TwoParamCurve extends BaseFunction {
    double alpha;
    double beta;

    // Parses the two parameters from a spec of the form "name(alpha, beta, ...)"
    TwoParamCurve(String str) {
        this.expression = str;
        // 40 is '(' and 44 is ','. Beta must also be followed by a comma, or the second indexOf
        // returns -1 and substring throws; "f(2, 0.5, 1)" gives alpha 2 and beta 0.5.
        int indexOf = str.indexOf(40);
        int indexOf2 = this.expression.indexOf(44, indexOf);
        this.alpha = Double.parseDouble(this.expression.substring(indexOf + 1, indexOf2).trim());
        this.beta = Double.parseDouble(this.expression.substring(indexOf2 + 1, this.expression.indexOf(44, indexOf2 + 1)).trim());
    }

    private double computePdf(double d) {
        double d2 = this.beta;
        if (d < d2) {
            double d3 = this.alpha;
            // Exact derivative of the left piece of computeCdf: alpha*beta^2 divided by the square
            // of that piece's denominator.
            return d3 * d2 * d2 / (((d2 - d) * d3 + d) * (d3 * (d2 - d) + d));
        }
        double d3 = this.alpha;
        return (d2 - 1.0d) * d3 * (d2 - 1.0d) / ((-d3 * (d2 - d) - d + 1.0d) * (-d3 * (d2 - d) - d + 1.0d));
    }

    private double computeCdf(double d) {
        double d2 = this.beta;
        if (d < d2) {
            // Left piece: at d = beta it gives beta, matching the right piece. With alpha 2 and
            // beta 0.5, d = 0.25 gives 0.125 / 0.75, about 0.167.
            return d2 * d / (d + this.alpha * (d2 - d));
        }
        // Right piece: at d = 1 the fraction vanishes and the value is 1.
        return 1.0d + (1.0d - d2) * (d - 1.0d) / (1.0d - d - this.alpha * (d2 - d));
    }

    @Override
    public double getValue(double d) {
        return computeCdf(d);
    }

    @Override
    public double getDerivative(double d) {
        return computePdf(d);
    }
}
