/*
 * Wraps FlingModel as a steppable animation: each advance adds elapsed milliseconds and samples
 * position and velocity at the total time in seconds into one reused MotionState.
 */
package com.huawei.appgallery.quicknotekit;

public class FlingAnimation extends FlingModel {
    // 累计经过的时间（毫秒）
    private float elapsedTime = 0.0f;
    private final MotionAnimation.MotionState state;

    public FlingAnimation(float startPosition, float startVelocity) {
        super(startPosition, startVelocity, DEFAULT_VALUE_THRESHOLD);
        this.elapsedTime = 0.0f;
        this.state = new MotionAnimation.MotionState();
    }

    /**
     * For example, two calls of 16 ms sample at 0.032 s. The same state object is returned every
     * time, so callers see it overwritten.
     */
    public MotionAnimation.MotionState advance(long dt) {
        this.elapsedTime += (float) dt;
        float durationSecs = this.elapsedTime / 1000.0f;
        this.state.position = getPosition(durationSecs);
        this.state.velocity = getVelocity(durationSecs);
        return this.state;
    }

    // 重置
    public FlingAnimation restart() {
        this.elapsedTime = 0.0f;
        this.state.position = 0.0f;
        this.state.velocity = 0.0f;
        return this;
    }

}
