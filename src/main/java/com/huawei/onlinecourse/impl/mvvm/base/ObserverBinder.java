package com.huawei.onlinecourse.impl.mvvm.base;

import androidx.lifecycle.k;

/**
 * Implementations connect the given view model to the supplied owner.
 */
public interface ObserverBinder<VM extends BaseViewModel> {
    void bind(k owner, VM viewModel);
}
