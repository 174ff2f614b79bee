// Stand-in for the AppGallery Connect SDK's LazyInputStream: a configuration stream opened only when first read.
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

public abstract class LazyInputStream {
    private final Context context;

    public LazyInputStream(Context context) {
        this.context = context;
    }

    public abstract InputStream get(Context context);

    public InputStream loadInputStream() {
        return get(context);
    }
}
