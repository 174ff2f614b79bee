package com.huawei.appgallery.quicknotekit;

/**
 * An animation of one float property of a target, driven frame by frame: each frame the subclass
 * advances value and velocity by the time passed and the value is written to the property, until
 * the subclass reports the animation finished.
 */
public abstract class BaseAnimation<T extends BaseAnimation<T>> implements FrameScheduler.FrameCallback {
    /**
     * The smallest visible change of a pixel-based value; the value threshold is three quarters
     * of it.
     */
    private static final float MIN_VISIBLE_CHANGE = 1.0f;

    private static final float THRESHOLD_MULTIPLIER = 0.75f;

    protected Object target;

    protected FloatProperty2<Object> property;

    protected float value = 0.0f;

    protected float velocity = 0.0f;

    private boolean running = false;

    private long lastFrameTime = 0L;

    public <K> BaseAnimation(K target, FloatProperty2<K> property) {
        setTargetProperty(target, property);
    }

    /**
     * Advances value and velocity by frameTime (ms); true when the animation has finished.
     */
    abstract boolean doAnimationFrame(long frameTime);

    public float getValueThreshold() {
        return MIN_VISIBLE_CHANGE * THRESHOLD_MULTIPLIER;
    }

    @SuppressWarnings("unchecked")
    public T setStartVelocity(float velocity) {
        this.velocity = velocity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <K> T setTargetProperty(K target, FloatProperty2<K> property) {
        this.target = target;
        this.property = (FloatProperty2<Object>) property;
        return (T) this;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts from the property's current value; the first frame only records its time. Has no
     * effect while the animation runs.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        value = property.get(target);
        lastFrameTime = 0L;
        FrameScheduler.getInstance().postCallback(this, 0L);
    }

    @Override
    public boolean onFrame(long frameTime) {
        if (lastFrameTime == 0L) {
            lastFrameTime = frameTime;
            return false;
        }
        long deltaTime = frameTime - lastFrameTime;
        lastFrameTime = frameTime;
        boolean finished = doAnimationFrame(deltaTime);
        property.set(target, value);
        if (finished) {
            FrameScheduler.getInstance().removeCallback(this);
            resetState();
        }
        return finished;
    }

    /**
     * Marks the animation stopped, so the next start begins afresh.
     */
    protected void resetState() {
        running = false;
        lastFrameTime = 0L;
    }

    /**
     * A value and its velocity after a step.
     */
    public static final class Update {
        public float value;

        public float velocity;
    }
}
