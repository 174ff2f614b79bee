/*
 * Click span that ignores clicks, with a helper that returns the region lower-cased.
 */
package com.huawei.appgallery.drive.docs.widget;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.appgallery.quicknotekit.RegionManager;

import java.util.Locale;

public class LowerCaseSpan extends ClickableSpan {

    /**
     * A null or empty region gives an empty string; Locale.US keeps the lower-casing independent
     * of the device locale.
     */
    public static String getLowerCaseName() {
        String name = RegionManager.getInstance().getRegion();
        return TextUtils.isEmpty(name) ? "" : name.toLowerCase(Locale.US);
    }

    @Override
    public void onClick(View widget) {
    }
}
