package com.huawei.quickcard.base.interfaces;

/**
 * Card data that is already wrapped for the card engine; Value keeps such an object as a wrapper
 * value instead of parsing it, and prints it as its JSON form.
 */
public interface JsonWrapper {
    /**
     * The JSON form of the data (a JSON object or array).
     */
    Object toJSON();
}
