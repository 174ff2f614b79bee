/*
 * Frame layout that inflates a badge layout into itself and shows a count string in its text_count
 * TextView. Horizontal padding is added only when the text is longer than one character.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

public class RedPointTextView extends FrameLayout
{
    protected TextView countView;

    public RedPointTextView(Context context)
    {
        this(context, null);
    }

    public RedPointTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RedPointTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    protected void initView()
    {
        // attachToRoot true makes this frame the parent, so the lookup below searches the inflated
        // children.
        final View view = LayoutInflater.from(getContext()).inflate(
            SnsLayoutRes.sns_red_point_text_view, this, true);
        countView = (TextView) view.findViewById(ResourceIds27.text_count);
    }

    public void setText(String count)
    {
        if (countView == null)
        {
            return;
        }
        // "5" or an empty string gets zero padding, while "12" gets sns_redpoint_h_padding_size on
        // both sides. Padding is set on every call, so a count that shrinks to one character loses
        // it.
        if (!TextUtils.isEmpty(count) && count.length() != 1)
        {
            int padding = countView.getResources().getDimensionPixelSize(
                DimenRes.sns_redpoint_h_padding_size);
            countView.setPadding(padding, 0, padding, 0);
        }
        else
        {
            countView.setPadding(0, 0, 0, 0);
        }
        countView.setText(count);
    }
}
