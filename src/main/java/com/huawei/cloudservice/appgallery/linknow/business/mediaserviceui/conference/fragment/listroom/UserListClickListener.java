/*
 * Callbacks for a primary and a secondary click, each receiving the clicked view.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom;

import android.view.View;

/**
 * User list click listener.
 */

public interface UserListClickListener {
    void onPrimaryClick(View view);

    void onSecondaryClick(View view);
}
