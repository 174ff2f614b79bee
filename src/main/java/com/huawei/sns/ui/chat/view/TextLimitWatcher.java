/*
 * Keeps an input field's helper views in step with its text. The placeholder shows only when the
 * text is empty and the clear icon only when it is not, while a "length/max" counter appears once
 * the length reaches 90% of maxLength.
 */
package com.huawei.sns.ui.chat.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Input watcher with limit characters
 *
 */
public class TextLimitWatcher implements TextWatcher {
    private static final float RATIO_CONSTANT = 0.9F;
    private int maxLength;
    private TextView countView;
    private ImageView placeholderView;
    private ImageView clearView;

    public TextLimitWatcher(int maxLength, TextView countView, ImageView placeholderView, ImageView clearView) {
        this.maxLength = maxLength;
        this.countView = countView;
        this.placeholderView = placeholderView;
        this.clearView = clearView;
    }

    private String formatCount(CharSequence s) {
        return new StringBuffer().append(s.length()).append("/").append(maxLength).toString();
    }

    private boolean isTooShort(CharSequence text) {
        if (TextUtils.isEmpty(text.toString())) {
            return true;
        }

        // Example with maxLength 100: 89 characters hide the counter, and 90 show "90/100".
        return text.length() < RATIO_CONSTANT * maxLength;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // placeholderView and clearView are used without null checks, so both must be supplied.
        if (s == null) {
            return;
        }

        if (TextUtils.isEmpty(s.toString())) {
            placeholderView.setVisibility(View.VISIBLE);
            clearView.setVisibility(View.GONE);
        } else {
            placeholderView.setVisibility(View.GONE);
            clearView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // countView is optional; without it, only the icons update.
        if (countView == null) {
            return;
        }

        countView.setVisibility(isTooShort(s) ? View.GONE : View.VISIBLE);
        // The counter text is refreshed even while the counter is hidden.
        countView.setText(this.formatCount(s));
    }
}
