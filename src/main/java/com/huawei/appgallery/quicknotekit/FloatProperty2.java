package com.huawei.appgallery.quicknotekit;

/**
 * The name passed to the constructor is not stored. Subclasses supply both the getter and the
 * setter.
 */
public abstract class FloatProperty2<T> {
    public FloatProperty2(String name) {

    }

    /**
     * Returns a floating point value to represent the property.
     *
     * @param object The object from which the property value is returned.
     * @return float The float value of the property.
     */
    public abstract float get(T object);

    /**
     * Sets the float value for the property.
     *
     * @param object The object on which the property will be set.
     * @param value The float value of the property.
     */
    public abstract void set(T object, float value);
}
