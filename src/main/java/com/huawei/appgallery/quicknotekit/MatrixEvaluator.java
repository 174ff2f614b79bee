/*
 * Animates a Matrix by interpolating each of its nine values linearly from start to end. The same
 * Matrix instance is returned on every call, so a caller that keeps a result must copy it.
 */
package com.huawei.appgallery.quicknotekit;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {
    private final float[] endValues = new float[9];
    private final Matrix matrix = new Matrix();
    private final float[] startValues = new float[9];

    @Override // android.animation.TypeEvaluator
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(this.startValues);
        endValue.getValues(this.endValues);
        for (int i = 0; i < 9; i++) {
            float[] ends = this.endValues;
            float target = ends[i];
            float[] starts = this.startValues;
            // Start 1, end 3 and fraction 0.25 give 1 + 2 × 0.25 = 1.5.
            ends[i] = starts[i] + ((target - starts[i]) * fraction);
        }
        this.matrix.setValues(this.endValues);
        return this.matrix;
    }
}
