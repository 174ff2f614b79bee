/*
 * Text view that sets its gravity and padding once at construction, based on the EMUI version, the
 * device type and the locale.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;

public class DivideTextView extends CustomFontTextView {
    public DivideTextView(Context context) {
        super(context);
        applyTextLayout(context, null);
    }

    public DivideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextLayout(context, attrs);
    }

    public DivideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTextLayout(context, attrs);
    }

    /**
     * Static, so once any instance on a pad device sets 24, the value stays for every later
     * instance in the process.
     */
    private static int textPadding = 16;

    private void applyTextLayout(Context context, AttributeSet attrs) {
        if (AppUtils.isPadDevice(context)) {
            textPadding = 24;
        }
        if (EmuiHelper.isEmui11OrLater()) {
            setGravity(Gravity.BOTTOM);
            boolean isDefaultLocale = LocaleTextUtil.isDefaultLocale(context);
            // Padding in dp: left 16 (24 on pads), right the same only when the locale check
            // passes and 0 otherwise, top 0, bottom 4.
            setPadding(DensityUtil.dp2px(context, (float) textPadding), 0,
                isDefaultLocale ? DensityUtil.dp2px(context, (float) textPadding) : 0,
                DensityUtil.dp2px(context, 4.0F));
        } else {
            setGravity(Gravity.CENTER_VERTICAL);
        }
    }
}
