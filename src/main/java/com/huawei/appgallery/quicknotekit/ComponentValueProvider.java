/*
 * Resolves a component by returning the protocol held by the given activity delegate, typed as
 * whatever the caller expects.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.ActivityDelegate;
import com.huawei.onlinecourse.impl.mvvm.base.ComponentProvider;

public class ComponentValueProvider implements ComponentProvider {
    @Override
    public <T> T resolve(ActivityDelegate activityDelegate) {
        return activityDelegate.getProtocol();
    }
}
