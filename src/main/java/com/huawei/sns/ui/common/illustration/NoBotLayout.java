/*
 * Shows the illustration for an empty bot list, inflating its own layout, which adds an add-friend
 * text view beside the base icon and text. Callers set that view's click action and caps through
 * the two setters, which do nothing when the view is absent from the layout.
 */
package com.huawei.sns.ui.common.illustration;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

/**
 * NoBotLayout
 */
public class NoBotLayout extends IllustrationLayout {
    /**
     * Assigned inside inflateLayout, which runs during the base constructor; it has no
     * initializer, because an initializer would run after that call and overwrite the view.
     */
    private TextView addFriendView;

    /**
     * NoBotLayout
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public NoBotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * NoBotLayout
     *
     * @param context Context
     */
    public NoBotLayout(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout(Context context) {
        this.rootLayout = (RelativeLayout) RelativeLayout
                .inflate(context, SnsLayoutRes.sns_activity_bot_nodata, this);
        this.parentLayout = rootLayout.findViewById(ResourceIds27.illustration_parent);
        this.iconView = rootLayout.findViewById(ResourceIds27.imageIcon);
        this.textView = rootLayout.findViewById(ResourceIds27.text_view);
        this.addFriendView = rootLayout.findViewById(ResourceIds27.add_bot_friend);
    }

    /**
     * setAddFriendClickListener
     *
     * @param clickListener listener
     */
    public void setAddFriendClickListener(OnClickListener clickListener) {
        // The field is null when the inflated layout has no add_bot_friend view, so both setters
        // check it first.
        if (addFriendView != null) {
            addFriendView.setOnClickListener(clickListener);
        }
    }

    /**
     * setAllCaps
     *
     * @param capsBool boolean
     */
    public void setAllCaps(boolean capsBool) {
        if (addFriendView != null) {
            addFriendView.setAllCaps(capsBool);
        }
    }
}
