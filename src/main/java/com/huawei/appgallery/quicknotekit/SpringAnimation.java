/*
 * Drives a float property toward a target with a spring, keeping the spring in coordinates
 * relative to a base value. start takes the property's current value as the base, or 0 without a
 * target object, and sets the spring's end to target minus base. Each frame adds the spring's
 * displacement back onto the base. doAnimationFrame returns true once the spring settles, after
 * snapping the value to the exact end.
 */
package com.huawei.appgallery.quicknotekit;

public class SpringAnimation extends BaseAnimation<SpringAnimation> {

    private SpringMotion spring;
    private float currentValue = 0.0f;
    private float targetValue = 0.0f;
    /**
     * Float.MAX_VALUE means no retarget is pending.
     */
    private float pendingTarget = Float.MAX_VALUE;

    public <K> SpringAnimation(K k, FloatProperty2<K> floatProperty2, SpringMotion flingAnimation) {
        super(k, floatProperty2);
        this.spring = flingAnimation;
        if (floatProperty2 != null) {
            this.currentValue = floatProperty2.get(k);
        }
        flingAnimation.applyValueThreshold(getValueThreshold()).snap(0.0f);
    }

    /**
     * Without a target, installs a holder-backed property when none exists, or zeroes the existing
     * one, and uses 0 as the base.
     */
    private void resetValueHolder() {
        if (this.target != null) {
            this.currentValue = this.property.get(this.target);
        } else {
            if (this.property == null) {
                final FloatHolder holder = new FloatHolder(0.0f);

                this.property = new FloatProperty2<Object>("FloatValueHolder") {
                    @Override
                    public float get(Object obj) {
                        return holder.getValue();
                    }

                    @Override
                    public void set(Object obj, float f) {
                        holder.setValue(f);
                    }
                };
            } else {
                this.property.set(this.target, 0.0f);
            }
            this.currentValue = 0.0f;
        }
    }

    public <K> SpringAnimation start(K k, FloatProperty2<K> floatProperty2, float stiffness, float damping, float target, float velocity) {
        super.setTargetProperty(k, floatProperty2);
        this.setStartVelocity(velocity);
        this.targetValue = target;
        // Must run before the spring is configured below, because the end position uses the base
        // this sets.
        this.resetValueHolder();
        // 从当前状态开始，使用指定的弹簧系数和阻尼
        spring.restart();
        // Example: base 30 and target 100 give a spring end of 70, and a frame where the spring
        // reports 35 sets the value to 65.
        spring.setStiffness(stiffness).setDamping(damping).snap(0.0f).setEndPosition(target - currentValue, velocity, -1);
        return this;
    }

    boolean isAtEquilibrium(float value, float velocity) {
        return this.spring.isAtEquilibrium(value, velocity);
    }

    @Override
    boolean doAnimationFrame(long frameTime) {
        if (pendingTarget != Float.MAX_VALUE) {
            // 更新目标
            this.targetValue = pendingTarget;
            pendingTarget = Float.MAX_VALUE;
            this.setStartVelocity(this.velocity);
            this.currentValue = this.property.get(this.target);
            this.spring.setEndValue(targetValue - currentValue, this.velocity);
            // On a retarget, the base is read again from the property, the end is recomputed from
            // it, and the spring advances by half the frame time.
            BaseAnimation.Update update = this.spring.advance(frameTime / 2);
            this.value = update.value + currentValue;
            this.velocity = update.velocity;
        } else {
            BaseAnimation.Update update = this.spring.advance(frameTime);
            this.value = currentValue + update.value;
            this.velocity = update.velocity;
            // The equilibrium test takes the displacement from the base, not the absolute value.
            if (this.isAtEquilibrium(this.value - this.currentValue, this.velocity)) {
                this.value = this.currentValue + this.spring.getEndPosition();
                this.velocity = 0.0f;
                return true;
            }
        }
        return false;
    }

    public SpringMotion getSpring() {
        return spring;
    }

    public SpringAnimation reset() {
        this.target = null;
        this.property = null;
        this.setStartVelocity(0.0f);
        this.targetValue = 0.0f;
        this.currentValue = 0.0f;
        this.spring.restart();
        // Leaves the spring at 0 heading to 1 and removes this animation from frame callbacks.
        this.spring.snap(0.0f).setEndPosition(1.0f, 0.0f, -1);
        FrameScheduler.getInstance().removeCallback(this);
        super.resetState();
        return this;
    }
}
