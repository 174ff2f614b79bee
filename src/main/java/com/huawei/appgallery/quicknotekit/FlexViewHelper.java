package com.huawei.appgallery.quicknotekit;

/**
 * 注册 FlexView 模块
 */
public final class FlexViewHelper {
    public static final String getViewName() {
        return "FlexView";
    }
    /**
     * Each call builds a new empty registry and loader and registers it under "FlexView".
     */
    public static final void openFlexView(ComponentContext context) {
        ComponentRegistry defaultHandler = ComponentRegistry.newBuilder().build();
        EmptyTask delegate = new EmptyTask();
        ModuleLoader defaultFragment = new ModuleLoader(delegate, 1);
        defaultFragment.attach(context, getViewName(), defaultHandler);

    }
}
