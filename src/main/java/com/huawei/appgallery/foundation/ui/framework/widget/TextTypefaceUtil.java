/*
 * Applies a medium Chinese typeface or sans-serif to a TextView, picking the Chinese family name
 * by HonorMagicUtil.isHonorMagicUi60OrLater(). setSubTextType keeps its typeface in a static field
 * and applies it only when EmuiSupportUtil reports version 11 or higher. The other two methods
 * create a new typeface on every call and skip a null view.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.graphics.Typeface;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;

public final class TextTypefaceUtil {
    /**
     * Shared by all setSubTextType calls. It stays null until Typeface.create returns non-null, so
     * a failed creation is retried on the next call, and the family chosen at the first success is
     * kept afterwards.
     */
    private static Typeface cachedSubTypeface = null;

    /**
     * If create returns null, the view keeps its current typeface.
     */
    public static void setChineseMediumTypeface(TextView textView) {
        if (textView != null) {
            Typeface create = Typeface.create(HonorMagicUtil.isHonorMagicUi60OrLater() ? "HnChinese-medium" : "HwChinese-medium", Typeface.NORMAL);
            if (create != null) {
                textView.setTypeface(create);
            }
        }
    }

    public static void setSansSerifTypeface(TextView textView) {
        if (textView != null) {
            Typeface create = Typeface.create("sans-serif", Typeface.NORMAL);
            if (create != null) {
                textView.setTypeface(create);
            }
        }
    }

    /**
     * There is no null check here: a null view throws inside the try and is only logged, as is any
     * failure of the version lookup.
     */
    public static void setSubTextType(TextView textView) {
        try {
            if (EmuiSupportUtil.getInstance().getEmuiVersion() >= 11) {
                if (cachedSubTypeface == null) {
                    cachedSubTypeface = Typeface.create(HonorMagicUtil.isHonorMagicUi60OrLater() ? "HnChinese-medium" : "HwChinese-medium", Typeface.NORMAL);
                }
                if (cachedSubTypeface != null) {
                    textView.setTypeface(cachedSubTypeface);
                }
            }
        } catch (Exception e) {
            AppLogger2.error("TextTypefaceUtil", "setSubTextType TextView Exception");
        }
    }
}
