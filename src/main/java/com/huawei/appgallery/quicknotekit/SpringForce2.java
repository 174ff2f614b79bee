package com.huawei.appgallery.quicknotekit;

/**
 * The spring of a SpringAnimation2: medium stiffness (1500) with a damping ratio of 0.5, pulling
 * the value towards its final position. A step is computed in closed form by a SpringModel.
 */
public final class SpringForce2 {
    private static final float STIFFNESS = 1500.0f;

    private static final float DAMPING_RATIO = 0.5f;

    private final SpringModel model = new SpringModel(STIFFNESS,
            2.0f * DAMPING_RATIO * (float) Math.sqrt(STIFFNESS), PhysicsModel.DEFAULT_VALUE_THRESHOLD);

    private final DynamicAnimation.MassState massState = new DynamicAnimation.MassState();

    private float finalPosition;

    public SpringForce2(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public float getFinalPosition() {
        return finalPosition;
    }

    public SpringForce2 setFinalPosition(float finalPosition) {
        this.finalPosition = finalPosition;
        return this;
    }

    /**
     * The distance to the final position below which, with the velocity below the matching
     * velocity threshold, the spring is at rest.
     */
    void setValueThreshold(double threshold) {
        model.applyValueThreshold((float) Math.abs(threshold));
    }

    public boolean isAtEquilibrium(float value, float velocity) {
        model.snap(value);
        model.setEndPosition(finalPosition, velocity, -1L);
        return model.isAtEquilibrium(0.0f);
    }

    /**
     * The value and velocity deltaTime (ms) after the given ones. The returned state is reused by
     * the next call.
     */
    DynamicAnimation.MassState updateValues(double value, double velocity, long deltaTime) {
        model.snap((float) value);
        model.setEndPosition(finalPosition, (float) velocity, -1L);
        float time = deltaTime / 1000.0f;
        massState.value = model.getPosition(time);
        massState.velocity = model.getVelocity(time);
        return massState;
    }
}
