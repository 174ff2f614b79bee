package com.huawei.appgallery.quicknotekit;

import android.graphics.Color;
import android.os.Parcel;

/**
 * Base of the menu themes: a theme is fully given by its class, which supplies the colours, so
 * its parcel carries only the colours for readers that want them.
 */
public abstract class ThemeColorProvider implements MenuTheme {

    /**
     * White, which stands out on the selected item's highlight.
     */
    @Override
    public int getSelectedColor() {
        return Color.WHITE;
    }

    /**
     * Black on a light menu and white on a dark one, judged by the first level's background.
     */
    @Override
    public int getUnselectedColor() {
        int background = getColors()[0];
        int brightness = (Color.red(background) * 299 + Color.green(background) * 587
            + Color.blue(background) * 114) / 1000;
        return brightness < 128 ? Color.WHITE : Color.BLACK;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(getColors());
    }
}
