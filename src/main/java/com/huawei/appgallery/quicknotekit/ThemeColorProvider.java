package com.huawei.appgallery.quicknotekit;

import android.os.Parcel;

/**
 * Base of the menu themes: a theme is fully given by its class, which supplies the colours, so
 * its parcel carries only the colours for readers that want them.
 */
public abstract class ThemeColorProvider implements MenuTheme {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(getColors());
    }
}
