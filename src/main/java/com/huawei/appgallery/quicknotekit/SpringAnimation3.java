/*
 * Computes the position and velocity of a mass on a damped spring moving from a start value toward
 * an end value, as closed-form functions of elapsed time. Setters only store parameters.
 * updateSpring must be called afterwards; it picks the solver from the sign of damping² −
 * 4·mass·stiffness (critically damped, overdamped or underdamped). Until then the no-op solver
 * keeps getPosition at the end value and getVelocity at 0. Solvers work on the offset from the end
 * value, which getPosition adds back.
 */
package com.huawei.appgallery.quicknotekit;

public class SpringAnimation3 {
    private float startValue = 0.0f;
    private float startVelocity = 0.0f;
    private float endValue = 1.0f;

    private float valueAccuracy = 0.001f;
    private float stiffness = 228;
    private float damping = 30;
    private float mass = 1;

    private float timeEstimateSpan = 0.001f;

    private SpringCalc calcSpring = new NoOpCalc();
    /**
     * Kept at 62.5 times the value accuracy, so the default is 0.0625, and setValueAccuracy
     * updates both together. It is declared after valueAccuracy so its initializer reads that
     * field's value.
     */
    private float velocityAccuracy = valueAccuracy * 62.5f;

    private SpringCalc calculateSpring() {
        // dx is the starting offset from rest, and each solver built below returns dx as its
        // position at time 0.
        float dx = startValue - endValue;
        float delta = damping * damping - 4 * mass * stiffness;
        if (mass == 0) {
            // When no new solver can be built, the current one is returned, so updateSpring leaves
            // the previous motion (or the no-op solver) in place.
            return calcSpring;
        } else if (delta == 0) {
            // 临界阻尼
            final float criticalDamping = -damping / (2 * mass);
            // With c1 = dx, the initial velocity condition r·c1 + c2 = startVelocity gives c2 =
            // startVelocity − r·dx.
            final float constant2 = startVelocity - dx * criticalDamping;
            return new CriticallyDampedCalc(dx, constant2, criticalDamping);
        } else if (delta > 0) {
            // 超阻尼
            float criticalDamping1 = (float) ((-damping - Math.sqrt(delta)) / (2 * mass));
            float criticalValue2 = (float) ((-damping + Math.sqrt(delta)) / (2 * mass));
            final float differenceBetweenDampings = criticalValue2 - criticalDamping1;
            // Roots closer than 1e-6 would make the division below blow up, so this case also
            // keeps the current solver.
            if (Math.abs(differenceBetweenDampings) < 1e-6f) {
                return calcSpring;
            } else {
                // Solves c1 + c2 = dx and r1·c1 + r2·c2 = startVelocity for the two coefficients.
                final float constant2 = (startVelocity - criticalDamping1 * dx) / (differenceBetweenDampings);
                final float constant1 = dx - constant2;
                return new OverdampedCalc(constant1, constant2, criticalDamping1, criticalValue2);
            }
        } else {
            // 低阻尼
            float dampedFrequency = (float) (Math.sqrt(4 * mass * stiffness - damping * damping) / (2 * mass));
            float constant1 = dx;
            float constant2 = (startVelocity - (-damping / (2 * mass)) * constant1) / dampedFrequency;
            return new UnderdampedCalc(constant1, constant2, dampedFrequency, -damping / (2 * mass));
        }
    }

    public float getEndValue() {
        return endValue;
    }

    public float getPosition(long playTime) {
        // playTime is in milliseconds and is converted to seconds. Once updateSpring has built a
        // solver, the result at time 0 is dx + endValue, which is the start value.
        return calcSpring.calcPosition(playTime / 1000f) + endValue;
    }

    public SpringAnimation3 setDamping(float damping) {
        this.damping = damping;
        return this;
    }

    /**
     * pos is an absolute position and is compared with endValue; both the velocity and the
     * distance must be below their thresholds.
     */
    public boolean isAtRest(float pos, float vel) {
        return (double) Math.abs(vel) < velocityAccuracy
                        && (double) Math.abs(pos - endValue) < valueAccuracy;
    }

    public float getVelocity(long playTime) {
        return calcSpring.calcVelocity(playTime / 1000f);
    }

    public SpringAnimation3 updateSpring() {
        this.calcSpring = calculateSpring();
        return this;
    }

    public SpringAnimation3 setEndValue(float endValue) {
        this.endValue = endValue;
        return this;
    }

    public SpringAnimation3 setStartValue(float startValue) {
        this.startValue = startValue;
        return this;
    }

    public SpringAnimation3 setStartVelocity(float startVelocity) {
        this.startVelocity = startVelocity;
        return this;
    }

    public SpringAnimation3 setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public SpringAnimation3 setValueAccuracy(float valueAccuracy) {
        this.valueAccuracy = valueAccuracy;
        this.velocityAccuracy = valueAccuracy * 62.5f;
        return this;
    }

    @Override
    public String toString() {
        return "Spring{"
                + "startValue="
                + startValue
                + ", startVelocity="
                + startVelocity
                + ", endValue="
                + endValue
                + ", valueAccuracy="
                + valueAccuracy
                + ", stiffness="
                + stiffness
                + ", damping="
                + damping
                + ", mass="
                + mass
                + ", timeEstimateSpan="
                + timeEstimateSpan
                + ", calcSpring="
                + calcSpring
                + ", velocityAccuracy="
                + velocityAccuracy
                + '}';
    }

    class CriticallyDampedCalc implements SpringCalc {
        float constant1;
        float constant2;
        float criticalDamping;

        CriticallyDampedCalc(float constant1, float constant2, float criticalDamping) {
            this.constant1 = constant1;
            this.constant2 = constant2;
            this.criticalDamping = criticalDamping;
        }

        @Override
        public float calcPosition(float seconds) {
            return (float) ((constant1 + constant2 * seconds)
                    * Math.pow(Math.E, criticalDamping * seconds));
        }

        @Override
        public float calcVelocity(float seconds) {
            // This is the derivative of (c1 + c2·t)·e^(r·t) by the product rule.
            final float k = (float) Math.pow(Math.E, criticalDamping * seconds);
            return criticalDamping * (constant1 + constant2 * seconds) * k + constant2 * k;
        }
    }

    interface SpringCalc {
        float calcPosition(float seconds);
        float calcVelocity(float seconds);
    }

    class UnderdampedCalc implements SpringCalc {
        float constant1;
        float constant2;
        float dampedFrequency;
        /**
         * Receives the exponential rate −damping/(2·mass) from calculateSpring.
         */
        float velocity;

        UnderdampedCalc(float constant1, float constant2, float dampedFrequency, float velocity) {
            this.constant1 = constant1;
            this.constant2 = constant2;
            this.dampedFrequency = dampedFrequency;
            this.velocity = velocity;
        }

        @Override
        public float calcPosition(float seconds) {
            return (float) Math.pow(Math.E, velocity * seconds)
                    * (constant1 * (float) Math.cos(dampedFrequency * seconds)
                            + constant2 * (float) Math.sin(dampedFrequency * seconds));
        }

        @Override
        public float calcVelocity(float seconds) {
            // This is the product-rule derivative of e^(rate·t)·(c1·cos ωt + c2·sin ωt); the local
            // named cos holds the exponential factor.
            float cos = (float) Math.pow(Math.E, velocity * seconds);
            float sin1 = (float) Math.cos(dampedFrequency * seconds);
            float sin2 = (float) Math.sin(dampedFrequency * seconds);
            return (constant2 * dampedFrequency * sin1 - dampedFrequency * constant1 * sin2) * cos
                    + velocity * cos * (constant2 * sin2 + constant1 * sin1);
        }
    }

    class OverdampedCalc implements SpringCalc {
        float constant1;
        float constant2;
        float criticalDamping1;
        float criticalDamping2;

        OverdampedCalc(
                float constant1, float constant2, float criticalDamping1, float criticalDamping2) {
            this.constant1 = constant1;
            this.constant2 = constant2;
            this.criticalDamping1 = criticalDamping1;
            this.criticalDamping2 = criticalDamping2;
        }

        @Override
        public float calcPosition(float seconds) {
            return constant1 * (float) Math.pow(Math.E, criticalDamping1 * seconds)
                    + constant2 * (float) Math.pow(Math.E, criticalDamping2 * seconds);
        }

        @Override
        public float calcVelocity(float seconds) {
            return constant1 * criticalDamping1 * (float) Math.pow(Math.E, criticalDamping1 * seconds)
                    + constant2 * criticalDamping2 * (float) Math.pow(Math.E, criticalDamping2 * seconds);
        }
    }

    class NoOpCalc implements SpringCalc {

        @Override
        public float calcPosition(float seconds) {
            return 0.0f;
        }

        @Override
        public float calcVelocity(float seconds) {
            return 0.0f;
        }
    }
}
