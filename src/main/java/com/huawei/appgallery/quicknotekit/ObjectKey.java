package com.huawei.appgallery.quicknotekit;

import java.security.MessageDigest;

/**
 * Glide key wrapping any object. Equality and hash come from that object, and the disk key is its
 * toString bytes in Key.CHARSET, so distinct objects need distinct, stable strings.
 */
public final class ObjectKey implements com.bumptech.glide.load.Key {
    private final Object key;

    public ObjectKey(Object obj) {
        // A null key is rejected here, so the other methods need no null checks.
        Preconditions2.checkNotNull(obj);
        this.key = obj;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.key.toString().getBytes(com.bumptech.glide.load.Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.key.equals(((ObjectKey) obj).key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.key + "}";
    }
}
