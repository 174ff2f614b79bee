/*
 * Shows a profile's province in the signature row when a set of region and follow conditions all
 * hold, and hides the row otherwise. viewShown records the outcome of each refresh.
 */
package com.huawei.sns.ui.user.detail;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.user.User;

/**
 * Class for the signature view.
 */
public class SignatureView extends DetailBaseView
{
    private RelativeLayout signatureLayout;
    
    private TextView signatureText;

    /**
     * The constructor for this class.
     *
     * @param activity activity.
     * @param handler handler.
     * @param source the source type
     */
    public SignatureView(Activity activity, Handler handler, OriginSource source)
    {
        super(activity, handler, source);
        initViews();
    }
    
    private void updateSignature(User user)
    {
        // The row is shown only when the app is not overseas, the user and its province exist, the
        // stored user's follow flag is 1 and the nation code is a China code. Failing any one of
        // these hides it.
        if (RegionUtils.isOverseas() 
                || user == null 
                || TextUtils.isEmpty(user.getProvince())
                || !canShowSignature()
                || !RegionUtils.isChinaCountry(user.getNationCode()))
        {
            viewShown = false;
            if (signatureLayout != null)
            {
                signatureLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            viewShown = true;
            showSignature(user);
        }
    }

    /**
     * The row is made visible before the province text is written, and each widget is touched only
     * when it was found.
     */
    private void showSignature(User user)
    {
        if (signatureLayout != null)
        {
            signatureLayout.setVisibility(View.VISIBLE);
        }
        if (signatureText != null)
        {
            signatureText.setText(user.getProvince());
        }
    }

    private void initViews()
    {
        signatureLayout = (RelativeLayout) activity.findViewById(ResourceIds27.signature_relative_layout);
        signatureText = (TextView) activity.findViewById(ResourceIds27.signature_textview);
    }
    
    /**
     * Reads the user field held by the base view, not the argument passed to refreshView.
     */
    private boolean canShowSignature()
    {
        return user != null && user.getFollowFlag() == 1;
    }

    @Override
    void refreshView(User user)
    {
        updateSignature(user);
    }

    @Override
    public void onClick(View view)
    {
        
    }
}
