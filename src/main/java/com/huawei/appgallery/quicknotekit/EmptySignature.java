/*
 * Glide cache Key singleton that adds nothing to the disk cache key, so loads using it are keyed
 * by their other parts alone. equals and hashCode are the Object defaults, which the single shared
 * instance keeps consistent.
 */
package com.huawei.appgallery.quicknotekit;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
