package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带格式化分段功能的文本框
 *
 */

public class FormatTextView extends AppCompatTextView {

    public FormatTextView(Context context) {
        super(context);
    }

    public FormatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public void setText(CharSequence text, BufferType type) {

        int stepWidth = 3;

        // Null text clears the view, as in TextView. A span is set on chars 3, 6, 9 and so on;
        // for example, "123456789" gets spans at 3 and 6, and the characters stay unchanged.
        if (text == null) {
            text = "";
        }
        SpannableString spannableString = new SpannableString(text);

        for(int i=stepWidth;i< text.length();i = i + stepWidth){

            Object span = new LeadingSpaceSpan(this);
            spannableString.setSpan(span,i,i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spannableString, type);
    }
}
