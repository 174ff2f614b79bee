/*
 * Holds a call page's signal and status state for data binding. Each setter stores its value and
 * calls notifyPropertyChanged with its generated BR id, so views bound to that property refresh.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.databinding.BaseObservable;

import com.huawei.appgallery.mediacallui.BR;

/**
 * View model of a call page's signal view and status line: the signal level, the status text and
 * the visibility of each (0 is View.VISIBLE).
 */
public class SignalViewModel extends BaseObservable {
    /**
     * This is the level drawn by the signal view; no range is checked here.
     */
    private int signalValue;

    private String statusText;

    /**
     * Both visibility fields start at 0, so both views show until a setter changes them.
     */
    private int signalVisibility;

    private int statusVisibility;

    public int getSignalValue() {
        return signalValue;
    }

    public void setSignalValue(int signalValue) {
        this.signalValue = signalValue;
        // Without this call, bound views keep the old level; each setter notifies only its own
        // property.
        notifyPropertyChanged(BR.signalValue);
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
        notifyPropertyChanged(BR.statusText);
    }

    public int getSignalVisibility() {
        return signalVisibility;
    }

    public void setSignalVisibility(int signalVisibility) {
        this.signalVisibility = signalVisibility;
        notifyPropertyChanged(BR.signalVisibility);
    }

    public void setStatusVisibility(int statusVisibility) {
        this.statusVisibility = statusVisibility;
        notifyPropertyChanged(BR.statusVisibility);
    }

    public int getStatusVisibility() {
        return statusVisibility;
    }
}
