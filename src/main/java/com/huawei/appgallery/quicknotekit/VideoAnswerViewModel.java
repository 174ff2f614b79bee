/*
 * Bindable view model for a video-answer label. It holds optional text and a text resource id that
 * starts at callui_video_answer. Each setter notifies its own binding id, so only views bound to
 * that property refresh.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.mediacallui.BindingIds;
import com.huawei.appgallery.mediacallui.MediaCallUiDrawables;

public class VideoAnswerViewModel extends SignalViewModel {
    private String text;
    private int textResId;

    public VideoAnswerViewModel() {
        // Gives views a default label resource before any setter is called.
        textResId = MediaCallUiDrawables.callui_video_answer;
    }

    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(BindingIds.text);
    }

    public String getText() {
        return text;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
        notifyPropertyChanged(BindingIds.textResId);
    }

    public int getTextResId() {
        return textResId;
    }
}
