package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.IsFlagStore;

/**
 * Notes a system language change, so the time-zone lists, whose names are localized, are built
 * again the next time they are shown ("CHANGE_LAUGUE_IF" reads "CHNAGE_HAS" until they are).
 */
public class LocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            IsFlagStore.getInstance().putString("CHANGE_LAUGUE_IF", "CHNAGE_HAS");
        }
    }
}
