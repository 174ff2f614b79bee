/*
 * Shows the illustration for an empty contact match, inflating a layout whose parent, icon and
 * title use their own ids. It also adds a settings link that opens this app's system settings when
 * tapped.
 */
package com.huawei.sns.ui.common.illustration;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

/**
 * NoMachContactLayout
 */
public class NoMachContactLayout extends IllustrationLayout implements View.OnClickListener {
    /**
     * Set during the base constructor's inflateLayout call and left without an initializer, so
     * that value survives construction.
     */
    private TextView permissionView;

    /**
     * NoMachContactLayout
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public NoMachContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * NoMachContactLayout
     *
     * @param context Context
     */
    public NoMachContactLayout(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout(Context context) {
        this.rootLayout = (RelativeLayout) RelativeLayout
                .inflate(context, SnsLayoutRes.sns_no_match_contact, this);
        this.parentLayout = rootLayout.findViewById(ResourceIds27.no_data_layout);
        this.iconView = rootLayout.findViewById(ResourceIds27.contact_imageview);
        this.textView = rootLayout.findViewById(ResourceIds27.contact_empty_title);
        this.permissionView = rootLayout.findViewById(ResourceIds27.contact_permission_go_set);
        // Registers this layout as the link's listener; it is the only view wired to onClick here.
        permissionView.setOnClickListener(this);
    }

    /**
     * onClick
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        // The base constructor sets context right after inflation, so it is ready by the first
        // click; the layout must be built with an Activity context for this cast.
        PermissionsUtil2.openAppSettings((Activity) context);
    }
}
