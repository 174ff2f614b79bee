// Stand-in for the HMS base SDK's CoreApplication: the base context of the running application.
package com.huawei.hms.app;

import android.content.Context;

import com.huawei.hmf.services.internal.ApplicationContext;

public final class CoreApplication {
    private CoreApplication() {
    }

    public static Context getCoreBaseContext() {
        return ApplicationContext.getContext();
    }
}
