/*
 * Holds one frame's transform values, which the setters fill from interpolators at a given
 * progress and mapPoint adds to a point. The Interpolator setters store the interpolated value,
 * while the CurveInterpolator setters store the derivative; setRotationWithBase also stores the
 * interpolated value as the base angle degree. A null interpolator leaves its field unchanged.
 */
package com.huawei.appgallery.quicknotekit;

public class AnimationTransform {
    float scaleX;
    float scaleY;
    float translateX;
    float translateY;
    float rotation;
    float degree;

    /**
     * degree is not cleared here, so a base angle set by setRotationWithBase carries over to the
     * next frame.
     */
    public void reset() {
        rotation = 0.0F;
        translateX = 0.0F;
        translateY = 0.0F;
        scaleX = 0.0F;
        scaleY = 0.0F;
    }

    /**
     * x and y are taken as 0..1 and mapped to -1..1, while dst holds the base point on input and
     * the result on output. Example: x = 0.75 gives mx = 0.5, and with translateX 2, scaleX 10 and
     * rotation 0, dst[0] grows by 2 + 5 = 7.
     */
    public void mapPoint(float x, float y, int width, int height, float[] dst) {
        float x0 = dst[0];
        float y0 = dst[1];
        float mx = 2 * (x - .5f);
        float my = 2 * (y - .5f);

        x0 += translateX;
        y0 += translateY;
        x0 += mx * scaleX;
        y0 += my * scaleY;
        float useDegree = (float) Math.toRadians(degree);
        float useRotation = (float) Math.toRadians(rotation);
        // Both angles are in degrees and are converted here. With degree 0 the x offset is
        // rotation * (-height * my) and the y offset is rotation * (width * mx), scaled by
        // rotation in radians.
        x0 += useRotation * ((float) (-width * mx * Math.sin(useDegree) - (height * my) * Math.cos(useDegree)));
        y0 += useRotation * ((float) (width * mx * Math.cos(useDegree) - (height * my) * Math.sin(useDegree)));
        dst[0] = x0;
        dst[1] = y0;
    }

    public void setRotation(Interpolator rotation, float progress) {
        if (rotation != null) {
            this.rotation = rotation.getValue(progress);
        }
    }

    public void setScale(Interpolator scaleX, Interpolator scaleY, float progress) {
        if (scaleX != null) {
            this.scaleX = scaleX.getValue(progress);
        }
        if (scaleY != null) {
            this.scaleY = scaleY.getValue(progress);
        }
    }

    /**
     * rotation takes the curve's derivative and degree takes its value, and mapPoint combines the
     * two.
     */
    public void setRotationWithBase(CurveInterpolator interpolator, float progress) {
        if (interpolator != null) {
            rotation = interpolator.derivative(progress);
            degree = interpolator.interpolate(progress);
        }
    }

    public void setScale(CurveInterpolator interpolatorX, CurveInterpolator interpolatorY, float progress) {
        if (interpolatorX != null) {
            scaleX = interpolatorX.derivative(progress);
        }
        if (interpolatorY != null) {
            scaleY = interpolatorY.derivative(progress);
        }
    }

    public void setTranslation(Interpolator interpolatorX, Interpolator interpolatorY, float progress) {
        if (interpolatorX != null) {
            translateX = interpolatorX.getValue(progress);
        }
        if (interpolatorY != null) {
            translateY = interpolatorY.getValue(progress);
        }
    }

    public void setTranslation(CurveInterpolator interpolatorX, CurveInterpolator interpolatorY, float progress) {
        if (interpolatorX != null) {
            translateX = interpolatorX.derivative(progress);
        }
        if (interpolatorY != null) {
            translateY = interpolatorY.derivative(progress);
        }
    }
}
