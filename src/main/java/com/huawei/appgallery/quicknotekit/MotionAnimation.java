package com.huawei.appgallery.quicknotekit;

/**
 * Base of the animations whose value follows a physical model over time.
 */
public abstract class MotionAnimation {
    /**
     * One sample of a motion: the time (s) it was taken at, with position, velocity and
     * acceleration there.
     */
    public static class MotionState {
        public float time;

        public float position;

        public float velocity;

        public float acceleration;

        public MotionState() {
        }

        public MotionState(float time, float position, float velocity, float acceleration) {
            this.time = time;
            this.position = position;
            this.velocity = velocity;
            this.acceleration = acceleration;
        }
    }
}
