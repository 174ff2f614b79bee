/*
 * Blank footer for the chat list whose inner view's height can be changed at runtime. Only the
 * single-argument constructor inflates the layout, finds the footer view and sets viewHeight to
 * -1, which getViewHeight returns until setViewHeight runs. The attribute constructors leave
 * footerView null and viewHeight 0, so setViewHeight needs a footer built with the single-argument
 * constructor.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

/**
 * Footer view of the chat list
 */
public class ChatListFooterView extends RelativeLayout {
    private View footerView;

    private int viewHeight;

    public ChatListFooterView(Context context) {
        super(context);
        viewHeight = -1;
        LayoutInflater.from(context).inflate(SnsLayoutRes.sns_null_bottom_view, this);
        footerView = findViewById(ResourceIds27.footer_view);
    }

    public ChatListFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * getViewHeight
     *
     * @return int
     */
    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * setViewHeight
     *
     * @param higher3 height added to the 8dp base height of the footer
     */
    public void setViewHeight(int higher3) {
        // The stored height excludes the 8dp base. For example, higher3 = 40 on a screen where 8dp
        // is 24px makes the footer 64px tall, while getViewHeight returns 40.
        int footerHeightRes = DensityUtil.dp2px(
                AppContext2.getAppContext(), 8.0F);
        footerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                higher3 + footerHeightRes));
        viewHeight = higher3;
    }
}
