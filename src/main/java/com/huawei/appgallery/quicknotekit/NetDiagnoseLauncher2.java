package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.netdiagnosekit.ui.DiagnoseActivity;

public final class NetDiagnoseLauncher2 {
    public static final String getModuleName() {
        return "NetDiagnoseKit";
    }

    /**
     * Registers DiagnoseActivity under the "NetDiagnoseKit" module name and attaches it to the
     * given context.
     */
    public static final void startDiagnose(ComponentContext context) {
        ComponentRegistry.Builder builder = ComponentRegistry.builder();
        builder.setActivity(DiagnoseActivity.class);
        ComponentRegistry registry = builder.build();

        ModuleLoader loader = new ModuleLoader(new NoOpTask(), 1);
        loader.attach(context, getModuleName(), registry);
    }
}
