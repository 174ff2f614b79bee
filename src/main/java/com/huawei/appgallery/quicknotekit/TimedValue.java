package com.huawei.appgallery.quicknotekit;

/**
 * Wraps a value together with a number taken from ObjectRegistry when it is created.
 */
public class TimedValue<T> {

    private T value;
    private long timestamp;

    public TimedValue(T value) {
        // The stamp comes from ObjectRegistry.nextId(), not from a clock reading.
        this.timestamp = ObjectRegistry.nextId();
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
