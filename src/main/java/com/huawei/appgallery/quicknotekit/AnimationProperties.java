package com.huawei.appgallery.quicknotekit;

/**
 * Properties an animation can drive.
 */
public final class AnimationProperties {
    /**
     * For animations that drive no object: it keeps the value it is given, starting at 0.
     */
    public static final FloatProperty2<Object> DEFAULT_PROPERTY = new FloatProperty2<Object>("value") {
        private volatile float value;

        @Override
        public float get(Object object) {
            return value;
        }

        @Override
        public void set(Object object, float value) {
            this.value = value;
        }
    };

    private AnimationProperties() {
    }
}
