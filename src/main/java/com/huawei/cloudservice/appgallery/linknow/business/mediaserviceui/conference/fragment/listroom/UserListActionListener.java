/*
 * Button actions from the attendee list: the options menu, toggling a raised hand, muting
 * everyone.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom;

import android.view.View;

public interface UserListActionListener {
    void showAllOptionsMenu(View view);

    void toggleRaiseHand(View view);

    void muteAll(View view);
}
