/*
 * Binds a direction Value to a TextView: "rtl" and "ltr" select fixed layout and text directions,
 * any other string selects the locale-based ones, and an absent, empty or string-less value uses
 * the resource configuration's layout direction with locale text direction.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.TextView;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.input.view.TextDirectional;

public class TextDirectionAttr extends ViewDirectionHandler<TextView> {
    @Override
    public void bindValue(TextView view, String key, Value direction) {
        // Every branch below overwrites these defaults; dir holds a View.LAYOUT_DIRECTION_* value
        // and layoutDir a View.TEXT_DIRECTION_* value.
        int dir = View.LAYOUT_DIRECTION_LTR;
        int layoutDir = View.TEXT_DIRECTION_LTR;
        if (direction != null && !Value.EMPTY.equals(direction) && direction.getString() != null) {
            switch (direction.getString()) {
                case "rtl":
                    dir = View.LAYOUT_DIRECTION_RTL;
                    layoutDir = View.TEXT_DIRECTION_RTL;
                    break;
                case "ltr":
                    dir = View.LAYOUT_DIRECTION_LTR;
                    layoutDir = View.TEXT_DIRECTION_LTR;
                    break;
                // Example: "auto" matches neither case and yields LAYOUT_DIRECTION_LOCALE with
                // TEXT_DIRECTION_LOCALE.
                default:
                    dir = View.LAYOUT_DIRECTION_LOCALE;
                    layoutDir = View.TEXT_DIRECTION_LOCALE;
                    break;
            }
        } else {
            dir = view.getResources().getConfiguration().getLayoutDirection();
            layoutDir = View.TEXT_DIRECTION_LOCALE;
        }

        // TextDirectional views receive only dir through setDir, so layoutDir is applied only to
        // other TextViews.
        if (view instanceof TextDirectional) {
            ((TextDirectional) view).setDir(dir);
        } else {
            view.setLayoutDirection(dir);
            view.setTextDirection(layoutDir);
        }
    }
}
