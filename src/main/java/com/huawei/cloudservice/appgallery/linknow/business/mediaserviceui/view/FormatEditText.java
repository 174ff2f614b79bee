/*
 * An edit field that keeps its text direction left-to-right and, after each change, marks every
 * third character with a LeadingSpaceSpan; the characters themselves are not changed. The same
 * watcher shows the cancel icon while there is text and hides it when the field is empty.
 * setCancelIcon wires that icon to clear the field.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.uikit.hwedittext.widget.HwEditText;

import java.util.ArrayList;

/**
 * 带格式化分段功能的输入框
 */

public class FormatEditText extends HwEditText {
    private View cancelIcon;

    public FormatEditText(Context context) {
        super(context);
        init();
    }

    public FormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTextDirection(TEXT_DIRECTION_LTR);
        TextWatcher watcher = new TextWatcher() {
            // The spans this watcher added, so the next pass can remove exactly those before
            // adding new ones.
            final ArrayList<Object> monoSpans = new ArrayList<>();
            // Stops a nested call during the span update from running the update again.
            boolean updating = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cancelIcon != null) {
                    // Visible for any non-empty text and GONE when empty; skipped until
                    // setCancelIcon is called.
                    int visibility = s.toString().length() > 0 ? VISIBLE : GONE;
                    cancelIcon.setVisibility(visibility);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                final int stepWidth = 3;

                if (updating) {
                    return;
                }
                updating = true;
                int len = s.length();
                for (int i = 0; i < monoSpans.size(); i++) {
                    s.removeSpan(monoSpans.get(i));
                }
                monoSpans.clear();
                // Example: 9 chars get spans at 3 and 6, each covering one char [i, i+1); text of
                // 3 chars or fewer gets none.
                for (int i = stepWidth; i < len; i = i + stepWidth) {
                    Object span = new LeadingSpaceSpan(FormatEditText.this);
                    monoSpans.add(span);
                    s.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                updating = false;
            }
        };
        addTextChangedListener(watcher);
    }

    /**
     * 设置清除当前Text的icon
     *
     */
    public void setCancelIcon(View view) {
        // view must be non-null; clearing the text runs the watcher, which hides the icon again.
        this.cancelIcon = view;
        this.cancelIcon.setOnClickListener((v) -> setText(""));
    }
}
