/*
 * Posts true on the "TOP_BAR_CHANED" channel, which both top bars observe to toggle visibility;
 * the click listener does the same.
 */
package com.huawei.onlinecourse.impl.liveservice.view.topbar;

import android.view.View;

import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;

public class TopBarEvents {
    public static final View.OnClickListener toggleClickListener = view -> postTopBarChanged();

    public static void postTopBarChanged() {
        LiveDataEventBus.getChannel("TOP_BAR_CHANED").postValue(Boolean.valueOf(true));
    }
}
