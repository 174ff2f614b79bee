/*
 * Inflates the shared list-footer loading layout and adds it as the only child, stretched to the
 * parent's width and wrapping its content height.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;

public class LoadingAnimationView extends LinearLayout {
    private LinearLayout footerView;

    public LoadingAnimationView(Context context) {
        super(context);
        inflateFooter(context);
    }

    private void inflateFooter(Context context) {
        this.footerView = (LinearLayout) LayoutInflater.from(context).inflate(SnsLayoutRes.sns_listview_footer_loading, null);
        addView(this.footerView, new LayoutParams(-1, -2));
    }
}
