// Stand-in for the HMF module framework's initialiser: records the application context the framework hands to modules.
package com.huawei.hmf.services.internal;

import android.content.Context;

public final class ServiceInitializer {
    private ServiceInitializer() {
    }

    public static void init(Context context) {
        ApplicationContext.setContext(context);
    }
}
