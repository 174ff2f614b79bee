package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface ContextNameProvider {
    /**
     * Get the name for the context.
     *
     * @param context
     *            the context to get the name for.
     * @return the context name.
     */
    String provideName(Context context);
}
