package com.huawei.appgallery.quicknotekit;

/**
 * An animation whose value follows a physical model from the property's value at the start.
 */
public abstract class PhysicsAnimationBase<T extends PhysicsAnimationBase<T>> extends MotionAnimation {
    private final FloatProperty2<Object> property;

    private final PhysicsModel model;

    private float valueThreshold = PhysicsModel.DEFAULT_VALUE_THRESHOLD;

    protected PhysicsAnimationBase(FloatProperty2<Object> property, PhysicsModel model) {
        this.property = property;
        this.model = model;
    }

    /**
     * The value the animation starts from.
     */
    protected abstract float getStartValue();

    public PhysicsModel getModel() {
        return model;
    }

    public float getValueThreshold() {
        return valueThreshold;
    }

    /**
     * The property's current value.
     */
    public float getInitialValue() {
        return property.get(null);
    }

    /**
     * How long (ms) the model runs before it is at rest.
     */
    public float getDuration() {
        return model.getDuration();
    }
}
