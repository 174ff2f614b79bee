package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.mediacallui.BR;

public class MediaCallViewModel extends ObservableModel {
    public void setValue(String str) {
        // Only notifies observers of the value property; str is not stored here.
        notifyPropertyChanged(BR.value);
    }
}
