/*
 * A length filter that still truncates input through the base filter, but also shows a
 * reached-limit toast whenever an edit arrives with no room left. The toast appears at most once
 * every two seconds.
 */
package com.huawei.sns.ui.selector.dialog;

import android.text.InputFilter;
import android.text.Spanned;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;

public class MaxLengthFilter extends InputFilter.LengthFilter {
    private long lastToastTime = 0;
    private int maxLength;

    public MaxLengthFilter(int max) {
        super(max);
        this.maxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left is the maximum minus the text that survives outside the replaced range. With a
        // maximum of 10, a 10-character field and nothing selected, this is 0, so the toast shows.
        if (this.maxLength - (dest.length() - (dend - dstart)) <= 0) {
            showMaxLengthToast();
        }
        return super.filter(source, start, end, dest, dstart, dend);
    }

    public void showMaxLengthToast() {
        long currentTimeMillis = System.currentTimeMillis();
        // The absolute difference means a clock moved back by two seconds or more also lets the
        // toast show again.
        if (Math.abs(currentTimeMillis - this.lastToastTime) >= 2000) {
            this.lastToastTime = currentTimeMillis;
            ToastUtils2.showToastRes(AppContext2.getAppContext(), SnsResource.sns_input_reached_max_words);
        }
    }
}
