/*
 * Single member cell made of an icon, a name and a delete button inflated from one layout, with
 * setters that update each part. Each setter that touches a child view checks that view for null
 * first, so a layout missing an id disables only that part.
 */
package com.huawei.appgallery.teamservice.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.ViewIds10;

public class TeamMemberView extends LinearLayout {

    private Context context;

    private LinearLayout rootLayout;

    private ImageView iconView;

    private TextView nameView;

    private ImageView deleteView;

    /**
     * Held only for callers: getIconDrawable returns what setIconDrawable stored, independent of
     * the image shown by setIconImage or loadIcon.
     */
    private Drawable iconDrawable;

    public TeamMemberView(Context context) {
        this(context, null);
    }

    public TeamMemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TeamMemberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout and returns this view, so the
        // LinearLayout cast refers to this instance.
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(TeamServiceLayoutRes.teamservice_team_member_view, this);
        iconView = (ImageView) rootLayout.findViewById(ViewIds10.team_member_icon);
        nameView = (TextView) rootLayout.findViewById(ViewIds10.team_member_name);
        deleteView = (ImageView) rootLayout.findViewById(ViewIds10.team_member_delete);
    }

    public void setIconImage(Drawable icon) {
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setDeleteClickListener(View.OnClickListener listener, String description) {
        if (deleteView != null) {
            deleteView.setOnClickListener(listener);
            deleteView.setContentDescription(description);
        }
    }

    public void loadIcon(String iconUrl) {
        // An empty or null URL leaves the current image in place; otherwise the URL is loaded with
        // the placeholder circle_default_icon.
        if (!TextUtils.isEmpty(iconUrl) && iconView != null) {
            ImageLoader.displayWithPlaceholder(iconView, iconUrl, "circle_default_icon");
        }
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setClickListener(View.OnClickListener listener) {
        // Registers on the whole cell, separately from the delete button's listener.
        setOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setDeleteVisible(int visible) {
        if (deleteView != null) {
            deleteView.setVisibility(visible);
        }
    }

    public void setIconDrawable(Drawable icon) {
        iconDrawable = icon;
    }

    public void setName(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }
}
