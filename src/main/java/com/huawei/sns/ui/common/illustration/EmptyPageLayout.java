/*
 * Shows an empty-page illustration by inflating its own layout into the base view and pointing the
 * shared parent, icon and text fields at it. The base constructors call inflateLayout before
 * reading any attribute, so these fields are ready by then.
 */
package com.huawei.sns.ui.common.illustration;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

/**
 * EmptyPageLayout
 */
public class EmptyPageLayout extends IllustrationLayout {

    /**
     * EmptyPageLayout
     *
     * @param context Context
     */
    public EmptyPageLayout(Context context) {
        super(context);
    }

    /**
     * EmptyPageLayout
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public EmptyPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the base constructor has applied any image_src attribute, so this icon
        // replaces it; the one-argument constructor keeps the layout's own icon.
        iconView.setImageResource(DrawableResources7.sns_ic_nogroup);
    }

    @Override
    protected void inflateLayout(Context context) {
        this.rootLayout = (RelativeLayout) RelativeLayout
                .inflate(context, SnsLayoutRes.sns_new_invate_illustration_layout, this);
        this.parentLayout = rootLayout.findViewById(ResourceIds27.illustration_parent);
        this.iconView = rootLayout.findViewById(ResourceIds27.imageIcon);
        this.textView = rootLayout.findViewById(ResourceIds27.text_view);
    }
}
