package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.framework.value.Value;

/**
 * Pairs a value with a listener so that delivery can happen later.
 */
public class ValueCallbackHolder {
    private final Value value;
    private final ValueListener callback;

    public ValueCallbackHolder(Value value, ValueListener callback) {
        this.value = value;
        this.callback = callback;
    }

    /**
     * Does nothing if either part is null; each call delivers the same value again.
     */
    public void dispatch() {
        ValueListener listener = this.callback;
        if (listener != null && this.value != null) {
            listener.onValue(this.value);
        }
    }
}
