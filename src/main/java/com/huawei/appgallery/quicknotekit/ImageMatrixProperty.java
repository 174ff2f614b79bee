/*
 * Exposes an ImageView's image matrix as a Property so it can be animated.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
    private final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public void set(ImageView object, Matrix value) {
        object.setImageMatrix(value);
    }

    @Override
    public Matrix get(ImageView object) {
        // Copies into one reused Matrix, so the next get overwrites the returned object; callers
        // that keep it must copy it.
        matrix.set(object.getImageMatrix());
        return matrix;
    }
}
