/*
 * Connects a view model to a lifecycle owner in a single bind call.
 */
package com.huawei.onlinecourse.impl.mvvm.base;

import androidx.lifecycle.LifecycleOwner;

public interface ObserverBinder<VM extends BaseViewModel> {
    void bind(LifecycleOwner owner, VM viewModel);
}
