package com.huawei.appgallery.quicknotekit;

import android.view.animation.Interpolator;

import androidx.dynamicanimation.animation.FloatValueHolder;

/**
 * An interpolator that follows a physical model: the animation's progress is mapped onto the
 * model's time over its whole duration, and the model's position gives the interpolated fraction
 * of the way from its start to its end position.
 */
public abstract class PhysicsInterpolatorBase<T extends PhysicsInterpolatorBase<T>> implements Interpolator {
    /**
     * What the interpolator was made for: a value holder or a property.
     */
    private final FloatValueHolder holder;

    private final FloatProperty2<?> property;

    private PhysicsModel model;

    private float valueThreshold = PhysicsModel.DEFAULT_VALUE_THRESHOLD;

    protected PhysicsInterpolatorBase(FloatValueHolder holder, PhysicsModel model) {
        this.holder = holder;
        this.property = null;
        this.model = model;
    }

    protected <K> PhysicsInterpolatorBase(FloatProperty2<K> property, PhysicsModel model) {
        this.holder = null;
        this.property = property;
        this.model = model;
    }

    /**
     * The smallest change of the animated value that can be seen.
     */
    public float getValueThreshold() {
        return valueThreshold;
    }

    public PhysicsModel getModel() {
        return model;
    }

    @SuppressWarnings("unchecked")
    public T setModel(PhysicsModel model) {
        this.model = model;
        return (T) this;
    }

    /**
     * How long (ms) the model runs before it is at rest.
     */
    public float getDuration() {
        return model.getDuration();
    }

    /**
     * The model's position at progress of its duration, as a fraction of the distance from its
     * start to its end position; the progress itself when there is no model or no distance.
     */
    @Override
    public float getInterpolation(float progress) {
        if (model == null) {
            return progress;
        }
        float distance = model.getEndPosition() - model.getStartPosition();
        if (FloatUtils.isNearZero(distance)) {
            return progress;
        }
        float time = progress * getDuration() / 1000.0f;
        return (model.getPosition(time) - model.getStartPosition()) / distance;
    }
}
