package com.huawei.appgallery.quicknotekit;

/**
 * A physical model of a motion: position, velocity and acceleration at a time t (s) from its
 * start. It counts as at rest once a step of one frame would move it less than the value
 * threshold.
 */
public abstract class PhysicsModel {
    /**
     * One pixel: a smaller change isn't seen.
     */
    public static final float DEFAULT_VALUE_THRESHOLD = 1.0f;

    /**
     * Frames per second the threshold is measured against: the velocity threshold is the value
     * threshold per frame.
     */
    private static final float FRAMES_PER_SECOND = 62.5f;

    protected float valueThreshold = DEFAULT_VALUE_THRESHOLD;

    public abstract float getPosition(float t);

    public abstract float getVelocity(float t);

    public abstract float getAcceleration(float t);

    /**
     * How long (ms) the motion runs before it is at rest.
     */
    public abstract float getDuration();

    /**
     * The position the motion starts from.
     */
    public float getStartPosition() {
        return getPosition(0.0f);
    }

    /**
     * The position the motion comes to rest at.
     */
    public float getEndPosition() {
        return getPosition(getDuration() / 1000.0f);
    }

    /**
     * Whether the motion is at rest at time t (s): a frame would move it less than the value
     * threshold.
     */
    public boolean isAtEquilibrium(float t) {
        return Math.abs(getVelocity(t)) < getVelocityThreshold();
    }

    public void setValueThreshold(float valueThreshold) {
        this.valueThreshold = valueThreshold;
    }

    protected float getVelocityThreshold() {
        return valueThreshold * FRAMES_PER_SECOND;
    }
}
