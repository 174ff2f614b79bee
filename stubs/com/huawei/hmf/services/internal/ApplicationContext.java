// Stand-in for the HMF module framework's application context holder: the context set at initialisation, else the running application.
package com.huawei.hmf.services.internal;

import android.content.Context;

public final class ApplicationContext {
    private static volatile Context context;

    private ApplicationContext() {
    }

    public static void setContext(Context value) {
        context = value == null ? null : value.getApplicationContext() != null ? value.getApplicationContext() : value;
    }

    public static Context getContext() {
        Context current = context;
        if (current == null) {
            try {
                current = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                current = null;
            }
            context = current;
        }
        return current;
    }
}
