package com.huawei.appgallery.quicknotekit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the subject selection page that its layout binds: whether the create button shows
 * (only for the creator or a teacher) and whether the "none" option is checked.
 */
public class SelectSubjectViewModel extends ViewModel {
    private final MutableLiveData<Boolean> buttonVisible = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> checked = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> getButtonVisible() {
        return buttonVisible;
    }

    public MutableLiveData<Boolean> getChecked() {
        return checked;
    }

    public void setCreatorOrTeacher(boolean creatorOrTeacher) {
        buttonVisible.setValue(creatorOrTeacher);
    }

    public void setNoneChecked(boolean noneChecked) {
        checked.setValue(noneChecked);
    }
}
