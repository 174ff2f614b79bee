/*
 * Opens the view registered as "FlexView": each call builds an empty route registry, wraps a new
 * EmptyTask in a PageDelegate and attaches it to the given context.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 注册 FlexView 模块
 */
public final class FlexViewHelper {
    public static final String getViewName() {
        return "FlexView";
    }
    public static final void openFlexView(ComponentContext context) {
        FragmentRouteRegistry defaultHandler = FragmentRouteRegistry.builder().build();
        EmptyTask delegate = new EmptyTask();
        PageDelegate defaultFragment = new PageDelegate(delegate, 1);
        defaultFragment.attach(context, getViewName(), defaultHandler);

    }
}
