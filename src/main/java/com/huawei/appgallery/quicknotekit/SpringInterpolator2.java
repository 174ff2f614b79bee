/*
 * Simulates a damped mass on a spring and returns its position as the animation curve. setup sets
 * the start state and constants. Each getInterpolation call advances the simulation by the change
 * in input since the previous call and returns the new position. isReversed reports whether the
 * remaining energy, expressed as an amplitude, has dropped to the threshold. Wall mode bits make
 * the position bounce off 0 and 1.
 */
package com.huawei.appgallery.quicknotekit;

public class SpringInterpolator2 implements Interpolator2 {
    private float lastInput;
    private float mass;
    private float position;
    private float threshold;
    private float velocity;
    private double stiffness;
    private double target;
    /**
     * Bit 1 reflects the position at 0 and bit 2 reflects it at 1; a value of 0 means no walls.
     */
    private int wallMode = 0;

    double damping = 0.5d;

    private void step(double dt) {
        double stiffness = this.stiffness;
        double damping = this.damping;
        if (dt == 0.0d) {
            return;
        }
        // split the step into enough sub-steps to keep the integration stable
        int steps = (int) (9.0d / (Math.sqrt(stiffness / this.mass) * dt * 4.0d) + 1.0d);
        // Example: stiffness 100, mass 1 and dt 0.1 give sqrt(100) = 10 and 10 * 0.1 * 4 = 4. Then
        // 9 / 4 + 1 = 3.25, truncated to 3 sub-steps of about 0.033 each.
        double subStep = dt / steps;
        for (int n = 0; n < steps; n++) {
            float pos = this.position;
            double target = this.target;
            float vel = this.velocity;
            float mass = this.mass;
            // Midpoint step: the velocity at half the sub-step, from the spring force -k(x -
            // target) and the damping -c·v, divided by mass.
            double midVelocity = vel + (-stiffness * (pos - target) - vel * damping) / mass * subStep / 2.0d;
            double deltaVelocity = (-(pos + subStep * midVelocity / 2.0d - target) * stiffness - midVelocity * damping) / mass * subStep;
            this.velocity = (float) (vel + deltaVelocity);
            // Position advances by the old velocity plus half the velocity change, which is the
            // average of the old and new velocities.
            this.position = (float) (pos + (vel + deltaVelocity / 2.0d) * subStep);
            int mode = this.wallMode;
            if (mode > 0) {
                float lowPosition = this.position;
                if (lowPosition < 0.0f && (mode & 1) == 1) {
                    // Reflection mirrors the overshoot and reverses velocity; for example, a
                    // position of -0.2 becomes 0.2.
                    this.position = -lowPosition;
                    this.velocity = -this.velocity;
                }
                float highPosition = this.position;
                if (highPosition > 1.0f && (this.wallMode & 2) == 2) {
                    this.position = 2.0f - highPosition;
                    this.velocity = -this.velocity;
                }
            }
        }
    }

    @Override
    public float getFactor() {
        return 0.0f;
    }

    public void setup(float position, float target, float startVelocity, float mass, float stiffness, float damping, float threshold, int wallMode) {
        this.target = (double) target;
        this.damping = (double) damping;
        this.position = position;
        this.velocity = startVelocity;
        this.stiffness = (double) stiffness;
        this.mass = mass;
        this.threshold = threshold;
        this.wallMode = wallMode;
        this.lastInput = 0.0f;
    }

    @Override
    public boolean isReversed() {
        double offset = position - target;
        double stiffness = this.stiffness;
        double vel = velocity;
        // sqrt((m·v² + k·d²) / k) is the displacement the current energy would reach with zero
        // velocity. The method returns true once that value is at or below threshold.
        return Math.sqrt((vel * vel * mass + stiffness * offset * offset) / stiffness) <= threshold;
    }

    @Override
    public float getInterpolation(float input) {
        // lastInput is reset to 0 by setup, so the first call steps by the full input. Repeating
        // an input gives dt 0, and step then returns with nothing changed.
        step((double) (input - this.lastInput));
        this.lastInput = input;
        return this.position;
    }
}
