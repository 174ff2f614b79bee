package com.huawei.appgallery.quicknotekit;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

/**
 * State of the in-meeting whiteboard screen that its layout observes: whether the user is
 * annotating, whether the annotation tools are shown and whether the color picker is open.
 */
public class WhiteboardViewModel extends ViewModel {
    public final ObservableBoolean annotating = new ObservableBoolean(false);

    public final ObservableBoolean annotationMode = new ObservableBoolean(false);

    public final ObservableBoolean colorPickerVisible = new ObservableBoolean(false);
}
