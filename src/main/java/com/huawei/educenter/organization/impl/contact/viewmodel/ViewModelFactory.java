/*
 * Supplies OrgContactViewModel instances to ViewModelProvider, passing along a fixed mode.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelFactory implements ViewModelProvider.Factory {
    private final int mode;

    public ViewModelFactory(int mode) {
        this.mode = mode;
    }

    /**
     * Ignores the requested class and always builds a new OrgContactViewModel.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> aClass) {
        return (T) new OrgContactViewModel(mode);
    }
}
