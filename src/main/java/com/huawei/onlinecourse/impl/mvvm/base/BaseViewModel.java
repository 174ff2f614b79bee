/*
 * Android view model that builds its model at construction time, using reflection to instantiate
 * its first generic type argument (RE).
 */
package com.huawei.onlinecourse.impl.mvvm.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.huawei.appgallery.quicknotekit.GenericTypeUtil2;

public class BaseViewModel<RE extends CallbackRegistry> extends AndroidViewModel {
    public RE model;

    public BaseViewModel(Application application) {
        super(application);
        model = (RE) GenericTypeUtil2.newSuperTypeArgInstance(this, 0);
    }
}
