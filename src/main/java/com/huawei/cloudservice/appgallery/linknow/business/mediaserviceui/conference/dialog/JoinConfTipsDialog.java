/*
 * Holds at most one HwDialog. dismissTips closes it and clears the reference, so a second call
 * does nothing.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import android.content.Context;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;

public class JoinConfTipsDialog {
    private HwDialog tipsDialog;

    public JoinConfTipsDialog(Context context) {
        super();


    }


    public void dismissTips() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
    }


}
