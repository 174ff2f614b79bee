/*
 * Supplies a Context, preferring one registered through setContext and otherwise asking
 * ApplicationWrapper's singleton on every call.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class AppContextProvider2 {
    private static Context context;

    public static Context getContext() {
        if (context != null) {
            return context;
        }
        return ApplicationWrapper.getInstance().getContext();
    }


    public static void setContext(Context context) {
        // Only the first non-null context is kept, exactly as given. Later calls do nothing.
        if (AppContextProvider2.context == null && context != null) {
            AppContextProvider2.context = context;
        }
    }

}
