/*
 * Avatar image view that keeps all of MaskImageView's masking behaviour and changes only the mask
 * picture. When the base class calls updateMaskDrawable, the j7 drawable is used as the mask.
 */
package com.huawei.welinklite.service.usercenter.userinfo.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.appgallery.foundation.ui.framework.widget.MaskImageView;
import com.huawei.welinknow.R;

public class UserHeadImageView extends MaskImageView {

    public UserHeadImageView(Context context) {
        super(context);
    }

    public UserHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserHeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void updateMaskDrawable() {
        // The drawable is read from resources on each call and replaces any mask that was set
        // before.
        maskDrawable = getResources().getDrawable(R.drawable.j7);
    }

}
