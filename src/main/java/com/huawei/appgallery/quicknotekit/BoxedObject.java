package com.huawei.appgallery.quicknotekit;

/**
 * Base of the wrappers that carry a platform object (an Intent, a Bundle) through a remote call;
 * unboxing gives the platform object back.
 */
public abstract class BoxedObject implements TypeConverters.Unboxable<Object> {
    /**
     * The base holds no object of its own and gives null; each wrapper returns the object it
     * carries.
     */
    @Override
    public Object unboxing() {
        return null;
    }
}
