/*
 * Returns a component resolved from an activity delegate, typed by the caller.
 */
package com.huawei.onlinecourse.impl.mvvm.base;

import com.huawei.appgallery.foundation.ui.framework.uikit.ActivityDelegate;

public interface ComponentProvider {
    <T> T resolve(ActivityDelegate delegate);
}
