package com.huawei.appgallery.quicknotekit;

public final class SpringAnimation2 extends DynamicAnimation<SpringAnimation2> {

    /**
     * Spring force that holds the final position the view should settle at upon finishing the
     * animation.
     */
    private SpringForce2 springForce = null;

    // Final position to apply at the next frame, or Float.MAX_VALUE if none is pending.
    private float pendingFinalPosition = Float.MAX_VALUE;

    // When set to true, the animation will end at the next frame.
    private boolean hasPendingFinalPosition = false;

    public <K> SpringAnimation2(K object, FloatProperty<K> property) {
        super(object, property);
    }

    public SpringAnimation2(final FloatHolder floatValueHolder) {
        super(floatValueHolder);
    }

    /**
     * Validates the preconditions: min, max and final position are within a valid range and there is
     * either a spring force or final position set on the animation.
     */
    private void checkPreconditions() {
        // The checks run from start(). A missing spring or a final position outside [minValue,
        // maxValue] throws before the animation begins.
        if (springForce == null) {
            throw new UnsupportedOperationException(
                "Incomplete SpringAnimation: "
                    + "Either final position or a spring force needs to be set.");
        }
        double finalPos = springForce.getFinalPosition();
        if (finalPos > maxValue) {
            throw new UnsupportedOperationException(
                "Final position of the spring cannot be greater than the max value.");
        } else if (finalPos < minValue) {
            throw new UnsupportedOperationException(
                "Final position of the spring cannot be less than the min value.");
        }
    }

    /**
     * Sets the spring that will be used to drive the animation. The final position of the animation
     * is determined by the final position of the spring, the spring should be set up properly
     * before the start of the animation.
     *
     * @param force SpringForce2 that will be used for the animation.
     * @return the animation that the {@link SpringForce2} is set on.
     */
    public SpringAnimation2 setSpringForce(SpringForce2 force) {
        this.springForce = force;
        return this;
    }

    boolean isAtEquilibrium(float value, float velocity) {
        return springForce.isAtEquilibrium(value, velocity);
    }

    @Override
    boolean doAnimationFrame(long frameTime) {
        // Jumps straight to the spring's final position with zero velocity and reports the
        // animation as finished.
        if (hasPendingFinalPosition) {
            if (pendingFinalPosition != Float.MAX_VALUE) {
                springForce.setFinalPosition(pendingFinalPosition);
                pendingFinalPosition = Float.MAX_VALUE;
            }
            value = springForce.getFinalPosition();
            velocity = 0;
            hasPendingFinalPosition = false;
            return true;
        }

        DynamicAnimation.MassState pendingUpdate = null;
        // When a new target arrives mid-run, the frame is split. Half a frame runs toward the old
        // target, then half toward the new one, using the same halved frameTime. A 16 ms frame
        // becomes 8 + 8.
        if (pendingFinalPosition != Float.MAX_VALUE) {
            springForce.getFinalPosition();
            // Advance half a frame, then apply the pending final position.
            frameTime /= 2;
            pendingUpdate = springForce.updateValues(value, velocity,
                frameTime);

            springForce.setFinalPosition(pendingFinalPosition);
            pendingFinalPosition = Float.MAX_VALUE;
        }

        DynamicAnimation.MassState endUpdate = springForce.updateValues(
            pendingUpdate == null ? value : pendingUpdate.value,
            pendingUpdate == null ? velocity : pendingUpdate.velocity, frameTime);

        value = endUpdate.value;
        velocity = endUpdate.velocity;

        // Clamps the value into [minValue, maxValue] after integration, whatever the spring
        // produced.
        value = Math.max(value, minValue);
        value = Math.min(value, maxValue);

        if (isAtEquilibrium(value, velocity)) {
            // Snaps to the exact final position so the end value has no residual error.
            value = springForce.getFinalPosition();
            velocity = 0f;
            return true;
        }
        return false;
    }

    /**
     * Updates the final position of the spring. If the animation is not running, it is started.
     *
     * @param finalPosition the final position of the spring
     */
    public void animateToFinalPosition(float finalPosition) {
        // While running, the new target is stored and applied on the next frame. Otherwise a
        // spring is created on demand and the animation starts.
        if (isRunning()) {
            pendingFinalPosition = finalPosition;
        } else {
            if (springForce == null) {
                springForce = new SpringForce2(finalPosition);
            }
            springForce.setFinalPosition(finalPosition);
            start();
        }
    }

    @Override
    public void start() {
        checkPreconditions();
        // The value threshold must reach the spring before super.start(), because equilibrium
        // checks rely on it from the first frame.
        springForce.setValueThreshold((double) getValueThreshold());
        super.start();
    }
}
