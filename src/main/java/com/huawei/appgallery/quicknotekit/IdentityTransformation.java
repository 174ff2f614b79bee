/*
 * Glide Transformation that returns the resource unchanged and adds nothing to the disk cache key.
 * One untyped instance serves every type parameter, because transform never touches T.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    private static final Transformation<?> INSTANCE = new IdentityTransformation();

    private IdentityTransformation() {
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * The cast only changes the static type; the shared instance behaves the same for any T.
     */
    public static <T> IdentityTransformation<T> get() {
        return (IdentityTransformation<T>) INSTANCE;
    }
}
