/*
 * Keeps the view model and activity passed to bind. BaseMVVMActivity calls bind during onCreate
 * when a binder is set.
 */
package com.huawei.onlinecourse.impl.mvvm.base;

public class MVVMBinder {
    protected BaseViewModel viewModel;

    protected BaseMVVMActivity activity;

    public void bind(BaseViewModel viewModel, BaseMVVMActivity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }
}
