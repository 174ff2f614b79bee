// Stand-in for the HMF module framework's context accessor under the name ContextHolder that part of the code uses.
package com.huawei.hmf.services.internal;

import android.content.Context;

public final class ContextHolder {
    private ContextHolder() {
    }

    public static Context getContext() {
        return ApplicationContext.getContext();
    }
}
