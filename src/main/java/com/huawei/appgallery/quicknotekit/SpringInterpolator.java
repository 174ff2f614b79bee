/*
 * Time interpolator driven by a spring simulation rather than a fixed curve. Each constructor
 * builds a SpringModel from stiffness and damping, snaps it to a start of 0 and sets the end
 * position, with an optional initial velocity. The model is then handed to the base class.
 * getInterpolation turns animator progress into seconds of play time and asks the model for the
 * spring position. It divides that position by the travel distance, so the output runs from 0
 * toward 1 and exceeds 1 while the position is past the end.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

import androidx.dynamicanimation.animation.FloatValueHolder;

public class SpringInterpolator extends PhysicsInterpolatorBase<SpringInterpolator> {

    public SpringInterpolator(FloatValueHolder position, float stiffness,
            float damp,
            float endPos) {
        super(position, null);
        final SpringModel spring = new SpringModel(
                stiffness, damp,
                getValueThreshold());
        // Scales the settling threshold with the travel distance; endPos 200 gives 200 times
        // DEFAULT_VALUE_THRESHOLD. This keeps long and short springs settling at a similar
        // relative accuracy.
        spring.applyValueThreshold(Math.abs(endPos - 0) * SpringModel.DEFAULT_VALUE_THRESHOLD);

        spring.snap(0);

        spring.setEndPosition(endPos, 0, -1L);

        setModel(spring);
    }

    public SpringInterpolator(FloatValueHolder position, float stiffness,
            float damp,
            float endPos, float velocity,
            float mass) {
        super(position, null);
        // Here the third model argument is mass * 0.75 instead of the value threshold, and no
        // threshold scaling follows; mass 2 passes 1.5.
        final SpringModel spring = new SpringModel(
                stiffness, damp,
                mass * 0.75F);

        spring.snap(0);
        spring.setEndPosition(endPos, velocity, -1L);
        setModel(spring);
    }

    public SpringInterpolator(FloatValueHolder position, float stiffness,
            float damp,
            float endPos, float velocity) {
        super(position, null);
        final SpringModel spring = new SpringModel(
                stiffness, damp,
                getValueThreshold());

        spring.applyValueThreshold(Math.abs(endPos - 0) * SpringModel.DEFAULT_VALUE_THRESHOLD);

        spring.snap(0);

        spring.setEndPosition(endPos, velocity, -1L);

        setModel(spring);
    }

    /**
     * Defaults are stiffness 800, damping 15, end 1 and no velocity, so the output goes from 0 to
     * 1.
     */
    public SpringInterpolator(FloatValueHolder position) {
        super(position, null);
        final SpringModel spring = new SpringModel(800f, 15f,
                getValueThreshold());
        spring.applyValueThreshold(Math.abs(1f) * SpringModel.DEFAULT_VALUE_THRESHOLD);

        spring.snap(0);

        spring.setEndPosition(1f, 0, -1L);

        setModel(spring);
    }

    public SpringInterpolator() {
        this(new FloatValueHolder(0f));
    }

    public SpringInterpolator(float stiffness, float damp, float endPos) {
        this(new FloatValueHolder(0f), stiffness, damp, endPos);
    }

    /**
     * The property-based constructors skip applyValueThreshold and keep the base threshold from
     * getValueThreshold.
     */
    public <K> SpringInterpolator(FloatProperty2<K> property,
            float stiffness,
            float damp,
            float endPos) {
        super(property, null);
        final SpringModel spring = new SpringModel(
                stiffness, damp,
                getValueThreshold());
        spring.snap(0);
        spring.setEndPosition(endPos, 0, -1L);
        setModel(spring);
    }

    public <K> SpringInterpolator(FloatProperty2<K> property, float stiffness,
            float damp,
            float endPos, float velocity) {
        super(property, null);
        final SpringModel spring = new SpringModel(stiffness, damp,
                getValueThreshold());

        spring.snap(0);
        spring.setEndPosition(endPos, velocity, -1L);
        setModel(spring);
    }

    public SpringInterpolator(float stiffness,
            float damp,
            float endPos, float velocity) {
        this(new FloatValueHolder(0f), stiffness, damp, endPos, velocity);
    }

    public SpringInterpolator(float stiffness,
            float damp,
            float endPos, float velocity,
            float mass) {
        this(new FloatValueHolder(0f), stiffness, damp, endPos, velocity, mass);
    }

    @Override
    public float getInterpolation(float progress) {
        super.getInterpolation(progress);
        if (Float.compare(progress, 1F) != 0) {
            // Progress is a fraction of getDuration, read as milliseconds and converted to
            // seconds; 0.25 of 400 gives 0.1 s.
            float playTime = progress * getDuration() / 1000.0f;
            float position = getModel().getPosition(playTime);

            if (getModel().isAtEquilibrium(playTime)) {
                // Reaching equilibrium is only logged, and the computed value is still returned.
                Log.i("SpringInterpolator", "done at" + playTime);
            }
            // x is the travel distance. x1 is the absolute first extremum for a SpringModel and 0
            // for any other model.
            float x = getModel().getEndPosition() - getModel().getStartPosition();
            float x1 =
                    getModel() instanceof SpringModel
                            ?
                            Math.abs(((SpringModel) getModel()).getFirstExtremumX()) : 0;
            // When travel is near zero, dividing by x would blow up, so the first extremum is
            // added to both sides; position 0, x1 0.5 and x 0 give 1. Otherwise the position is
            // divided by the travel; 150 of 200 gives 0.75.
            if (FloatUtils.isNearZero(x)) {
                progress = (position + x1 + x) / (x1 + x);
            } else {
                progress = position / x;
            }
        } else {
            // Progress of exactly 1 returns 1 without consulting the model, so the animation ends
            // on its target.
            progress = 1F;
        }
        return progress;
    }
}
