package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.mediacallui.BR;

/**
 * View model of the calling page: the peer's name shown as the title, plus the signal and status
 * line of its signal include.
 */
public class MediaCallViewModel extends SignalViewModel {
    private String text;

    public void setValue(String str) {
        // Only notifies observers of the value property; str is not stored here.
        notifyPropertyChanged(BR.value);
    }

    public void setUserName(String userName) {
        this.text = userName;
        notifyPropertyChanged(BR.text);
    }

    public String getText() {
        return text;
    }
}
