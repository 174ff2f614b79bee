package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.framework.ui.ComponentRegistry;

public class WidgetRegistrar {

    /**
     * InputComponent is registered through registerViewTags, and the other three through
     * registerView under their tag names.
     */
    public static void registerWidgets() {
        ComponentRegistry.registerViewTags(new InputComponent());
        ComponentRegistry.registerView(new InputButtonComponent());
        ComponentRegistry.registerView(new CheckBoxComponent());
        ComponentRegistry.registerView(new RadioInputComponent());
    }
}
