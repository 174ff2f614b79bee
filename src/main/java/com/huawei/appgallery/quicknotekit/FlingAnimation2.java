/*
 * Fling animation built on a FlingModel of velocity and friction that can be sampled partway
 * through its run.
 */
package com.huawei.appgallery.quicknotekit;

public class FlingAnimation2 extends PhysicsAnimationBase<FlingAnimation2> {
    public FlingAnimation2(float velocity, float friction) {
        super(AnimationProperties.DEFAULT_PROPERTY, new FlingModel(velocity, friction));
        ((FlingModel) getModel()).setValueThreshold(getValueThreshold());
    }

    @Override
    protected float getStartValue() {
        return getInitialValue();
    }

    public MotionState getStateAtTime(float fraction) {
        // fraction of the duration (ms), converted to seconds
        float time = fraction * getDuration() / 1000.0f;
        // E.g. fraction 0.5 of a 400 ms duration samples the model at 0.2 s.
        return new MotionState(time, getModel().getPosition(time), getModel().getVelocity(time), getModel().getAcceleration(time));
    }
}
