// Stand-in for the HMF module framework's UI launcher under the name UiLauncher that part of the code uses.
package com.huawei.hmf.services.ui;

import android.content.Context;

public class UiLauncher extends d {
    private static final UiLauncher INSTANCE = new UiLauncher();

    public static UiLauncher getInstance() {
        return INSTANCE;
    }

    public void startActivity(Context context, j module) {
        b(context, module);
    }

    public b makeFragment(Context context, j module) {
        return a(context, module);
    }
}
