/*
 * Contract for a handler that is initialised with an Activity and a flag and later destroyed; the
 * annotation names NoOpMessageService as its implementation.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

@ImplementedBy(NoOpMessageService.class)
public interface LifecycleHandler extends MethodApi {
    void init(Activity activity, boolean flag);

    void destroy();
}
