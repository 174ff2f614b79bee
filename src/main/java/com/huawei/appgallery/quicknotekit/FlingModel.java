package com.huawei.appgallery.quicknotekit;

/**
 * A fling slowed down by friction: the velocity decays exponentially, v(t) = v0 * e^(-k t) with
 * k = 4.2 * friction, and the position moves towards start + v0 / k.
 */
public class FlingModel extends PhysicsModel {
    private static final float DEFAULT_FRICTION = 1.0f;

    private static final float FRICTION_SCALE = 4.2f;

    private final float startPosition;

    private final float startVelocity;

    private final float decay;

    /**
     * A fling from startPosition with the default friction.
     */
    public FlingModel(float startPosition, float startVelocity, float valueThreshold) {
        this.startPosition = startPosition;
        this.startVelocity = startVelocity;
        this.decay = DEFAULT_FRICTION * FRICTION_SCALE;
        setValueThreshold(valueThreshold);
    }

    /**
     * A fling from position 0; friction must be above 0.
     */
    public FlingModel(float startVelocity, float friction) {
        this.startPosition = 0.0f;
        this.startVelocity = startVelocity;
        this.decay = friction * FRICTION_SCALE;
    }

    @Override
    public float getPosition(float t) {
        return startPosition + startVelocity / decay * (1.0f - (float) Math.exp(-decay * t));
    }

    @Override
    public float getVelocity(float t) {
        return startVelocity * (float) Math.exp(-decay * t);
    }

    @Override
    public float getAcceleration(float t) {
        return -decay * getVelocity(t);
    }

    /**
     * The time the velocity takes to decay to the velocity threshold; 0 when it starts below it.
     */
    @Override
    public float getDuration() {
        float speed = Math.abs(startVelocity);
        float threshold = getVelocityThreshold();
        if (speed <= threshold) {
            return 0.0f;
        }
        return (float) (Math.log(speed / threshold) / decay * 1000.0);
    }
}
