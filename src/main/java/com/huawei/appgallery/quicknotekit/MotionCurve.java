package com.huawei.appgallery.quicknotekit;

import java.util.Arrays;

/**
 * Periodic wave whose progress over a normalized timeline is shaped by added points.
 */
public class MotionCurve {
    MonotoneCubicSpline expression;
    double[] integral;
    String expressionText;
    int waveType;
    float[] values = new float[0];
    double[] positions = new double[0];
    double twoPi = 2 * Math.PI;

    /**
     * Linearly interpolates the point values at a given position.
     *
     * @param position interpolator value between 0 and 1
     * @return interpolated value
     */
    double interpolateValue(double position) {
        // Clamps to just inside 0 and 1 so a position outside the points still lands on a segment.
        // The points must span the clamped range, or index ints - 1 or ints goes out of bounds.
        if (position <= 0) {
            position = 0.00001;
        } else if (position >= 1) {
            position = 0.999999;
        }
        int ints = Arrays.binarySearch(positions, position);
        if (ints > 0) {
            return 0;
        }
        if (ints == 0) {
            return 0;
        }
        ints = -ints - 1;
        double ret;
        // Slope of the segment around the position. Example: points (0, 1) and (1, 3) give m = 2,
        // so position 0.5 yields 1 - 0 + 0.5 * 2 = 2.
        double m = (values[ints] - values[ints - 1]) / (positions[ints]
                - positions[ints - 1]);
        ret = values[ints - 1] - m * positions[ints - 1] + position * m;
        return ret;
    }

    /**
     * Get the value of the wave at the given time.
     *
     * @param time function sample time range is 0 to 1
     * @param cycleIime phase offset added to the time
     * @return value of curve
     */
    public double getValue(double time, double cycleIime) {
        // The shaped time comes from the running integral, so the integral must be filled by
        // normalizeValues first.
        time = interpolateIntegral(time) + cycleIime;

        double tmp;
        switch (waveType) {
            case 1: // square wave
                // Gives +1 for a fractional part below 0.5, -1 above it and 0 exactly at 0.5.
                return Math.signum(0.5 - (time % (1.0)));
            case 2: // triangle wave
                // Starts at 0 and rises like a sine: time 0 gives 0, 0.25 gives 1, 0.75 gives -1.
                return 1 - Math.abs((time * 4 + 1) % 4 - 2);
            case 3: // sawtooth
                // Ramps from -1 up to 1 over each half cycle; time 0 gives 0 and 0.5 gives -1.
                tmp = (time * 2 + 1) % 2;
                return tmp - 1;
            case 4: // reverse sawtooth
                tmp = (time * 2 + 1) % 2;
                return 1 - tmp;
            case 5: // cosine
                return Math.cos(twoPi * (cycleIime + time));
            case 6: // bounce
                // Stays between 0 and 1: time 0 and 0.5 give 0, time 0.25 gives 1.
                tmp = 1 - Math.abs(((time * 4) % 4) - 2);
                return 1 - (tmp * tmp);
            case 7: // custom curve
                // Needs a spline set through setWaveType with non-null text.
                return expression.getValue(time % 1, 0);
            default:
                return Math.sin(twoPi * time);
        }
    }

    /**
     * Get the derivative of the wave at the given time.
     *
     * @param time function sample time range is 0 to 1
     * @param cycleIime phase offset added to the time
     * @param startPos offset added to the interpolated value
     * @return derivative of curve
     */
    public double getDerivative(double time, double cycleIime, double startPos) {
        double _time = cycleIime + interpolateIntegral(time);
        // Point value plus startPos serves as the amplitude that scales each derivative below.
        double _start = interpolateValue(time) + startPos;
        switch (waveType) {
            case 1:
                // The square wave is piecewise constant, so its slope is taken as 0.
                return 0;
            case 2:
                return 4 * _start * Math.signum(((_time * 4) + 3) % 4 - 2);
            case 3:
                return 2 * _start;
            case 4:
                return -2 * _start;
            case 5:
                return -twoPi * _start * Math.sin(twoPi * _time);
            case 6:
                return 2 * _start * 2 * ((((_time * 4) + 2) % 4) - 2);
            case 7:
                return expression.getDerivative(_time % 1, 0);
            default:
                return _start * twoPi * Math.cos(twoPi * _time);
        }
    }

    /**
     * Rescales the values so their trapezoid integral equals their sum and fills the running integral.
     */
    public void normalizeValues() {
        // Example: positions [0, 1] and values [1, 3] give sum 4 and trapezoid area 2, so values
        // become [2, 6] and integral [0, 4].
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
        }
        double intergate = 0;
        for (int i = 1; i < values.length; i++) {
            // Averaged in float, so the area loses precision beyond float range.
            float h = (values[i - 1] + values[i]) / 2;
            intergate += (positions[i] - positions[i - 1]) * h;
        }
        for (int i = 0; i < values.length; i++) {
            // With fewer than two points the area is 0, and the factor becomes infinite or NaN.
            values[i] *= sum / intergate;
        }
        // integral is allocated by addPoint, so call this after the last point is added.
        integral[0] = 0;
        for (int i = 1; i < values.length; i++) {
            float h = (values[i - 1] + values[i]) / 2;
            integral[i] = integral[i - 1] + (positions[i] - positions[i - 1]) * h;
        }
    }

    /**
     * Add a point to the cycle timing curve
     *
     * @param time position of the point
     * @param cycleTiming value at the point
     */
    public void addPoint(double time, float cycleTiming) {
        int len = values.length + 1;
        // A time already present gets the found index and is inserted again in front of the
        // existing entry.
        int idx = Arrays.binarySearch(positions, time);
        if (idx < 0) {
            idx = -idx - 1;
        }
        positions = Arrays.copyOf(positions, len);
        values = Arrays.copyOf(values, len);
        // Reset to zeros at the new length; normalizeValues must run again to fill it.
        integral = new double[len];
        // Shifts the tail of positions right by one to open the slot at idx, keeping positions
        // sorted.
        System.arraycopy(positions, idx, positions, idx + 1, len - idx - 1);
        System.arraycopy(values, idx, values, idx + 1, len - idx - 1);
        positions[idx] = time;
        values[idx] = cycleTiming;
    }

    public void setWaveType(int type, String expression) {
        this.waveType = type;
        this.expressionText = expression;
        // With null text the previously parsed spline is kept.
        if (this.expressionText != null) {
            this.expression = MonotoneCubicSpline.parse(expression);
        }
    }

    double interpolateIntegral(double position) {
        // Clamped to [0, 1]. The points must start at 0, or a position of 0 finds no segment and
        // indexing fails.
        if (position < 0) {
            position = 0;
        } else if (position > 1) {
            position = 1;
        }
        int ints = Arrays.binarySearch(positions, position);
        if (ints > 0) {
            return 1;
        } else if (ints == 0) {
            return 0;
        } else {
            ints = -ints - 1;
            double m = (values[ints] - values[ints - 1]) / (positions[ints]
                    - positions[ints - 1]);
            // Exact area under the line values[ints - 1] + m * (x - x0) from x0 to position.
            // Example: integral [0, 4] over points (0, 2) and (1, 6) gives m = 4, so position 0.5
            // yields 0 + 2 * 0.5 + 0.25 * 4 / 2 = 1.5.
            double ret = integral[ints - 1]
                    + (values[ints - 1] - m * positions[ints - 1]) * (position - positions[ints - 1])
                    + (position * position - positions[ints - 1] * positions[ints - 1])
                    * m / 2;
            return ret;
        }
    }

    @Override
    public String toString() {
        return "pos =" + Arrays.toString(positions) + " period=" + Arrays.toString(values);
    }
}
