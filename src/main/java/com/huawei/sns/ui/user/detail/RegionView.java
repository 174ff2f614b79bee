/*
 * Shows the profile's country or region, looked up from its nation code, and hides the row when
 * there is nothing to show.
 */
package com.huawei.sns.ui.user.detail;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.FriendUserUtils;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.user.User;

/**
 * Class for the region view.
 */
public class RegionView extends DetailBaseView
{
    private RelativeLayout regionLayout;
    
    private TextView regionText;

    /**
     * The default constructor for this class.
     *
     * @param activity activity.
     * @param handler handler.
     * @param source the source type
     */
    public RegionView(Activity activity, Handler handler, OriginSource source)
    {
        super(activity, handler, source);
        initViews();
    }
    
    /**
     * The null check lets a page without the region row refresh without failing.
     */
    private void hideRegion()
    {
        if (regionLayout != null)
        {
            regionLayout.setVisibility(View.GONE);
            
        }
    }

    private void initViews()
    {
        regionLayout = (RelativeLayout) activity.findViewById(ResourceIds27.region_relative_layout);
        regionText = (TextView) activity.findViewById(ResourceIds27.region_textview);
    }

    private void showRegion()
    {
        if (regionLayout != null)
        {
            regionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void refreshView(User user)
    {
        // A null user, or a nation code whose display name comes back empty, hides the row.
        // Otherwise the row is made visible first and its text is set after.
        if (user == null)
        {
            hideRegion();
            return;
        }
        String displayNation = FriendUserUtils.getDisplayCountry2(user.getNationCode());

        if (TextUtils.isEmpty(displayNation))
        {
            hideRegion();
            return;
        }
        showRegion();
        regionText.setText(displayNation);
    }

    @Override
    public void onClick(View view)
    {
        
    }
}
