package com.huawei.appgallery.quicknotekit;

/**
 * An animation of one float value of an object, driven frame by frame: each frame the subclass
 * advances value and velocity by the time passed, the value is kept within [minValue, maxValue]
 * and written to the property, until the subclass reports the animation finished.
 */
public abstract class DynamicAnimation<T extends DynamicAnimation<T>> implements FrameScheduler.FrameCallback {
    /**
     * The smallest visible change of a pixel-based value; the value threshold is three quarters
     * of it.
     */
    private static final float MIN_VISIBLE_CHANGE = 1.0f;

    private static final float THRESHOLD_MULTIPLIER = 0.75f;

    float value = 0.0f;

    float velocity = 0.0f;

    float maxValue = Float.MAX_VALUE;

    float minValue = -Float.MAX_VALUE;

    private final Object target;

    private final FloatProperty<Object> property;

    private boolean running = false;

    private long lastFrameTime = 0L;

    @SuppressWarnings("unchecked")
    public <K> DynamicAnimation(K object, FloatProperty<K> property) {
        this.target = object;
        this.property = (FloatProperty<Object>) property;
    }

    public DynamicAnimation(final FloatHolder floatValueHolder) {
        this.target = null;
        this.property = new FloatProperty<Object>("FloatValueHolder") {
            @Override
            public float getValue(Object object) {
                return floatValueHolder.getValue();
            }

            @Override
            public void setValue(Object object, float value) {
                floatValueHolder.setValue(value);
            }
        };
    }

    /**
     * Advances value and velocity by frameTime (ms); true when the animation has finished.
     */
    abstract boolean doAnimationFrame(long frameTime);

    public float getValueThreshold() {
        return MIN_VISIBLE_CHANGE * THRESHOLD_MULTIPLIER;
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
        value = property.getValue(target);
        lastFrameTime = 0L;
        FrameScheduler.getInstance().postCallback(this, 0L);
    }

    @Override
    public boolean onFrame(long frameTime) {
        if (lastFrameTime == 0L) {
            lastFrameTime = frameTime;
            property.setValue(target, value);
            return false;
        }
        long deltaTime = frameTime - lastFrameTime;
        lastFrameTime = frameTime;
        boolean finished = doAnimationFrame(deltaTime);
        value = Math.min(Math.max(value, minValue), maxValue);
        property.setValue(target, value);
        if (finished) {
            running = false;
            lastFrameTime = 0L;
            FrameScheduler.getInstance().removeCallback(this);
        }
        return finished;
    }

    /**
     * A value and its velocity after a step.
     */
    static final class MassState {
        float value;

        float velocity;
    }
}
