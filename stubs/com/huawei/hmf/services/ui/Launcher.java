// Stand-in for the HMF module framework's UI launcher under the name Launcher that part of the code uses.
package com.huawei.hmf.services.ui;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.ActivityBoundTask;

public class Launcher extends d {
    private static final Launcher INSTANCE = new Launcher();

    public static Launcher getLauncher() {
        return INSTANCE;
    }

    public static Launcher getInstance() {
        return INSTANCE;
    }

    public void startActivity(Context context, j module) {
        b(context, module);
    }

    public void startActivity(Context context, j module, Intent extra) {
        a(context, module, extra);
    }

    public void startActivity(Context context, j module, ActivityBoundTask<?> task) {
        a(context, module, task);
    }

    public b createFragment(Context context, j module) {
        return a(context, module);
    }
}
