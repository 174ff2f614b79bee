package com.huawei.appgallery.quicknotekit;

/**
 * A spring model run step by step: each advance adds the step to the time passed since the motion
 * (re)started and gives the spring's value and velocity at that time.
 */
public class SpringMotion extends SpringModel {
    // Time (ms) passed since the motion started.
    private float elapsedTime = 0.0f;

    private final BaseAnimation.Update state = new BaseAnimation.Update();

    public SpringMotion(float stiffness, float damping) {
        super(stiffness, damping, DEFAULT_VALUE_THRESHOLD);
    }

    /**
     * dt (ms) accumulates; the same state object is returned each time.
     */
    public BaseAnimation.Update advance(long dt) {
        this.elapsedTime += (float) dt;
        float seconds = this.elapsedTime / 1000.0f;
        this.state.value = getPosition(seconds);
        this.state.velocity = getVelocity(seconds);
        return this.state;
    }

    /**
     * Zeros the time passed and the stored state; the spring's settings stay.
     */
    public SpringMotion restart() {
        this.elapsedTime = 0.0f;
        this.state.value = 0.0f;
        this.state.velocity = 0.0f;
        return this;
    }

    /**
     * Starts the motion anew from 0 towards the end value with the velocity.
     */
    public SpringMotion setEndValue(float end, float velocity) {
        restart();
        snap(0.0f);
        setEndPosition(end, velocity, -1L);
        return this;
    }

    /**
     * Whether a spring at the value, moving with the velocity, is at rest at its end position.
     */
    public boolean isAtEquilibrium(float value, float velocity) {
        return Math.abs(value - getEndPosition()) < valueThreshold && Math.abs(velocity) < getVelocityThreshold();
    }
}
