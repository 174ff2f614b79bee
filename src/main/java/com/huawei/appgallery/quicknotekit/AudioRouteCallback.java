/*
 * An audio device callback that also holds a route type and receives route changes as an int.
 */
package com.huawei.appgallery.quicknotekit;

import android.media.AudioDeviceCallback;

public abstract class AudioRouteCallback extends AudioDeviceCallback {
    public int routeType;

    public abstract void onRouteChanged(int i);
}
