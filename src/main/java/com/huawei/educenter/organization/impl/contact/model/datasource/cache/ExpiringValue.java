/*
 * Holds a value with a deadline fixed at construction as the current time plus the lifetime in
 * milliseconds; reading after that deadline throws ExpirationException.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.cache;

public class ExpiringValue<T> {
    private long expireTime;

    private T value;

    public ExpiringValue(T value, long expiration) {
        this.expireTime = System.currentTimeMillis() + expiration;
        this.value = value;
    }

    public T getValue() {
        if (System.currentTimeMillis() > this.expireTime) {
            throw new ExpirationException("cache expiration");
        }
        return value;
    }
}
