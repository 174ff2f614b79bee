package com.huawei.appgallery.quicknotekit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the profile shown on the organisation profile page; the page's views follow its value.
 */
public class ProfileViewModel extends ViewModel {
    private final MutableLiveData<ProfileState> profileData = new MutableLiveData<>();

    public MutableLiveData<ProfileState> getProfileData() {
        return profileData;
    }
}
