package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * A Context crosses a remote call as its package name and arrives as the receiving process's
 * application context.
 */
public final class ContextBoxing {
    /** Turns a received package name into this process's application context. */
    public static final TypeConverters.Converter<Context, String> UnBoxedFactory =
        new TypeConverters.Converter<Context, String>() {
            @Override
            public Context create(String packageName) {
                return AppContext2.getAppContext();
            }
        };

    /** Turns a returned context into its package name. */
    public static final TypeConverters.Converter<String, Context> BoxedFactory =
        new TypeConverters.Converter<String, Context>() {
            @Override
            public String create(Context context) {
                return context.getPackageName();
            }
        };

    private ContextBoxing() {
    }
}
