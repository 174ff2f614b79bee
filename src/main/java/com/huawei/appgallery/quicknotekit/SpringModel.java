package com.huawei.appgallery.quicknotekit;

/**
 * A damped spring of unit mass pulling a value towards its end position: x'' = -k (x - end) - c x',
 * with stiffness k and damping c. Positions and velocities are given in closed form for a time t
 * (s) from the start; the motion is at rest once both the distance to the end is below the value
 * threshold and the velocity below the velocity threshold.
 */
public class SpringModel extends PhysicsModel {
    /**
     * The rest threshold for a motion over a distance of 1: callers scale it by the distance.
     */
    public static final float DEFAULT_VALUE_THRESHOLD = 0.001f;

    /**
     * Time step (s) and limit (s) of the search for the rest time.
     */
    private static final float DURATION_STEP = 0.001f;

    private static final float MAX_DURATION = 60.0f;

    private float stiffness;

    private float damping;

    private float startPosition;

    private float endPosition;

    private float startVelocity;

    // Solution of y = x - end: decay rate r and angular frequency w (underdamped), or the two
    // rates r and r2 (overdamped), and the constants a and b fixed by the start values.
    private double rate;

    private double rate2;

    private double frequency;

    private double coefficientA;

    private double coefficientB;

    public SpringModel(float stiffness, float damping, float valueThreshold) {
        this.stiffness = stiffness;
        this.damping = damping;
        setValueThreshold(valueThreshold);
        solve();
    }

    public SpringModel applyValueThreshold(float valueThreshold) {
        setValueThreshold(valueThreshold);
        return this;
    }

    public SpringModel setStiffness(float stiffness) {
        this.stiffness = stiffness;
        solve();
        return this;
    }

    public SpringModel setDamping(float damping) {
        this.damping = damping;
        solve();
        return this;
    }

    /**
     * Puts the spring at rest at the position: start and end are both there.
     */
    public SpringModel snap(float position) {
        this.startPosition = position;
        this.endPosition = position;
        this.startVelocity = 0.0f;
        solve();
        return this;
    }

    /**
     * Sets the position the spring pulls towards and the velocity it moves with. A time of -1
     * starts the motion from the current start position; a time of 0 or more (ms into the current
     * motion) starts it from the position the spring has then.
     */
    public void setEndPosition(float end, float velocity, long time) {
        if (time >= 0) {
            this.startPosition = getPosition(time / 1000.0f);
        }
        this.endPosition = end;
        this.startVelocity = velocity;
        solve();
    }

    private boolean isUnderdamped() {
        return damping * damping < 4.0f * stiffness;
    }

    private boolean isCriticallyDamped() {
        return damping * damping == 4.0f * stiffness;
    }

    private void solve() {
        double offset = startPosition - endPosition;
        rate = -damping / 2.0;
        if (isUnderdamped()) {
            frequency = Math.sqrt(4.0 * stiffness - (double) damping * damping) / 2.0;
            coefficientA = offset;
            coefficientB = (startVelocity - rate * offset) / frequency;
        } else if (isCriticallyDamped()) {
            coefficientA = offset;
            coefficientB = startVelocity - rate * offset;
        } else {
            double root = Math.sqrt((double) damping * damping - 4.0 * stiffness) / 2.0;
            rate2 = rate - root;
            rate = rate + root;
            coefficientB = (rate * offset - startVelocity) / (rate - rate2);
            coefficientA = offset - coefficientB;
        }
    }

    private double offsetAt(double t) {
        if (isUnderdamped()) {
            return Math.exp(rate * t) * (coefficientA * Math.cos(frequency * t) + coefficientB * Math.sin(frequency * t));
        }
        if (isCriticallyDamped()) {
            return (coefficientA + coefficientB * t) * Math.exp(rate * t);
        }
        return coefficientA * Math.exp(rate * t) + coefficientB * Math.exp(rate2 * t);
    }

    private double velocityAt(double t) {
        if (isUnderdamped()) {
            double cos = Math.cos(frequency * t);
            double sin = Math.sin(frequency * t);
            return Math.exp(rate * t) * ((rate * coefficientA + frequency * coefficientB) * cos
                    + (rate * coefficientB - frequency * coefficientA) * sin);
        }
        if (isCriticallyDamped()) {
            return (coefficientB + rate * (coefficientA + coefficientB * t)) * Math.exp(rate * t);
        }
        return rate * coefficientA * Math.exp(rate * t) + rate2 * coefficientB * Math.exp(rate2 * t);
    }

    @Override
    public float getPosition(float t) {
        return (float) (endPosition + offsetAt(t));
    }

    @Override
    public float getVelocity(float t) {
        return (float) velocityAt(t);
    }

    @Override
    public float getAcceleration(float t) {
        return (float) (-stiffness * offsetAt(t) - damping * velocityAt(t));
    }

    @Override
    public float getStartPosition() {
        return startPosition;
    }

    @Override
    public float getEndPosition() {
        return endPosition;
    }

    @Override
    public boolean isAtEquilibrium(float t) {
        return Math.abs(offsetAt(t)) < valueThreshold && Math.abs(velocityAt(t)) < getVelocityThreshold();
    }

    /**
     * The first time (ms) from which the spring is at rest, searched in 1 ms steps up to 60 s.
     */
    @Override
    public float getDuration() {
        float t = 0.0f;
        while (t < MAX_DURATION && !isAtEquilibrium(t)) {
            t += DURATION_STEP;
        }
        return t * 1000.0f;
    }

    /**
     * The distance from the end position at the first turning point of the motion (where the
     * velocity first becomes 0 after the start), or 0 when the spring has none.
     */
    public float getFirstExtremumX() {
        double t;
        if (isUnderdamped()) {
            double cosFactor = rate * coefficientA + frequency * coefficientB;
            double sinFactor = rate * coefficientB - frequency * coefficientA;
            // cosFactor * cos(wt) + sinFactor * sin(wt) = 0 at wt = atan2(-cosFactor, sinFactor) + n*pi.
            double phase = Math.atan2(-cosFactor, sinFactor);
            while (phase <= 0.0) {
                phase += Math.PI;
            }
            while (phase > Math.PI) {
                phase -= Math.PI;
            }
            t = phase / frequency;
        } else if (isCriticallyDamped()) {
            if (coefficientB == 0.0) {
                return 0.0f;
            }
            t = -(coefficientB + rate * coefficientA) / (rate * coefficientB);
        } else {
            double ratio = -rate2 * coefficientB / (rate * coefficientA);
            if (coefficientA == 0.0 || ratio <= 0.0) {
                return 0.0f;
            }
            t = Math.log(ratio) / (rate - rate2);
        }
        return t > 0.0 ? (float) offsetAt(t) : 0.0f;
    }
}
