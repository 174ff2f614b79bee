/*
 * Shows the illustration for an empty message list by inflating its own layout into the base view.
 * It points the shared parent, icon and text fields at that layout, and the base positioning code
 * then uses them.
 */
package com.huawei.sns.ui.common.illustration;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

/**
 * NoMessageLayout
 */
public class NoMessageLayout extends IllustrationLayout {

    /**
     * NoMessageLayout
     *
     * @param context Context
     */
    public NoMessageLayout(Context context) {
        super(context);
        inflateLayout(context);
        this.context = context;
    }

    /**
     * NoMessageLayout
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public NoMessageLayout(Context context, AttributeSet attrs) {
        // The base constructor applies the image_src and text attributes to the icon and text
        // found in this layout.
        super(context, attrs);
    }

    @Override
    protected void inflateLayout(Context context) {
        this.rootLayout = (RelativeLayout) RelativeLayout
                .inflate(context, SnsLayoutRes.sns_nomessage_illustration_layout, this);
        this.parentLayout = rootLayout.findViewById(ResourceIds27.illustration_parent);
        this.iconView = rootLayout.findViewById(ResourceIds27.imageIcon);
        this.textView = rootLayout.findViewById(ResourceIds27.text_view);
    }
}
