/*
 * Looks up drawables by resource name in the app's own package through AppContext2, logging and
 * swallowing any Throwable so callers get a fallback value instead of an exception.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class DrawableUtils2 {
    private static String TAG = "DrawableUtils";


    public static Drawable getDrawable(String name) {
        Drawable drawable = null;
        try {
            Resources res = AppContext2.getAppContext().getResources();
            // An unknown name yields id 0 from getIdentifier, getDrawable then throws, and null is
            // returned.
            int id = getDrawableId(name);
            drawable = res.getDrawable(id);

        } catch (Throwable e) {
            HwsnsLogger.warn(TAG, "getDrawable  Throwable");
        }

        return drawable;
    }

    public static int getDrawableId(String name) {
        // -1 survives only when the lookup throws; a missing name returns 0.
        int id = -1;

        try {
            Resources res = AppContext2.getAppContext().getResources();
            id = res.getIdentifier(name, "drawable", AppContext2.getAppContext().getPackageName());
        } catch (Throwable e) {
            HwsnsLogger.warn(TAG, "getDrawableId  Throwable");
        }

        return id;
    }

}
