// Stand-in for the HMF module framework's context accessor under the name ApplicationContextHolder that part of the code uses.
package com.huawei.hmf.services.internal;

import android.content.Context;

public final class ApplicationContextHolder {
    private ApplicationContextHolder() {
    }

    public static Context getAppContext() {
        return ApplicationContext.getContext();
    }

    public static Context getContext() {
        return ApplicationContext.getContext();
    }
}
