package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.framework.ui.ComponentRegistry;

public class WidgetRegistrar {

    /**
     * InputComponent is registered through registerViewTags, and the other three through
     * registerComponent.
     */
    public static void registerWidgets() {
        ComponentRegistry.registerViewTags(new InputComponent());
        ComponentRegistry.registerComponent(new InputButtonComponent());
        ComponentRegistry.registerComponent(new CheckBoxComponent());
        ComponentRegistry.registerComponent(new RadioInputComponent());
    }
}
