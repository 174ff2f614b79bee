/*
 * Opens the network diagnosis module. It builds a route registry containing only DiagnoseActivity
 * and attaches it to the given context under the name returned by getModuleName, through a
 * PageDelegate created with a no-op task.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.netdiagnosekit.ui.DiagnoseActivity;

public final class NetDiagnoseLauncher2 {
    public static final String getModuleName() {
        return "NetDiagnoseKit";
    }

    public static final void startDiagnose(ComponentContext context) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        builder.register(DiagnoseActivity.class);
        FragmentRouteRegistry registry = builder.build();

        PageDelegate loader = new PageDelegate(new NoOpTask(), 1);
        loader.attach(context, getModuleName(), registry);
    }
}
