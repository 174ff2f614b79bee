/*
 * Extends the base view factory for view groups by registering one shared flex-container binder
 * for the container flex keys. Because it runs after the base constructor, its "flexDirection"
 * entry replaces the direction handler registered there.
 */
package com.huawei.quickcard.framework.ui;

import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.FlexContainerStyleHandler;

/**
 * ViewGroupComponent
 *
 * @param <T> ViewGroup
 */
public abstract class ViewGroupComponent<T extends ViewGroup> extends ViewComponent<T> {
    /**
     * Constructor.
     */
    public ViewGroupComponent() {
        FlexContainerStyleHandler<T> flexContainerParser = new FlexContainerStyleHandler<>();
        registerProperty("flexDirection", flexContainerParser);
        registerProperty("flexWrap", flexContainerParser);
        registerProperty("justifyContent", flexContainerParser);
        registerProperty("alignItems", flexContainerParser);
        registerProperty("alignSelf", flexContainerParser);
        registerProperty("alignContent", flexContainerParser);
    }
}
