package com.huawei.appgallery.quicknotekit;

import androidx.databinding.BaseObservable;

import com.huawei.appgallery.mediacallui.BR;

public class MediaCallViewModel extends BaseObservable {
    public void setValue(String str) {
        // Only notifies observers of the value property; str is not stored here.
        notifyPropertyChanged(BR.value);
    }
}
