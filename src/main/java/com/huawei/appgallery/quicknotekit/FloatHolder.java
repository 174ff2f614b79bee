/*
 * Mutable box for a single float that callers read and replace through getValue and setValue.
 */
package com.huawei.appgallery.quicknotekit;

public final class FloatHolder {
    private float value = 0;

    public FloatHolder(float value){
        this.setValue(value);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }


}
