/*
 * Title bar that hides the activity's action bar and builds its own inflated layout with a black
 * background, white title text and a tinted back icon. The title is the bean's name, or the app
 * name string when the bean's name is empty.
 */
package com.huawei.appgallery.liveservice.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.quicknotekit.LiveServiceColorResources;
import com.huawei.appgallery.quicknotekit.DefaultTitle;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.LayoutResIds;
import com.huawei.appgallery.quicknotekit.ResourceIds28;
import com.huawei.appgallery.quicknotekit.TitleBarIds;

public class DefaultTitleBar extends DefaultTitle {
    public DefaultTitleBar(Activity mActivity, BaseTitleBean baseTitleBean) {
        super(mActivity, baseTitleBean);
    }

    /**
     * 创建标题栏
     */
    @Override
    public View createView() {
        // Returns null when the inflater, activity or bean is missing, so callers get no view
        // rather than a partly built one.
        if (layoutInflater == null || activity == null || bean == null) {
            return null;
        }
        actionBar = activity.getActionBar();
        String name_ = activity.getString(ResourceIds28.client_app_name);
        if (!TextUtils.isEmpty(bean.getName_())) {
            name_ = bean.getName_();
        }

        // The system action bar is hidden so that only this inflated title shows.
        if (actionBar != null) {
            actionBar.hide();
        }
        titleView = layoutInflater.inflate(LayoutResIds.hiappbase_layout_default_title, null);
        View viewContainer = titleView.findViewById(TitleBarIds.default_title);
        viewContainer.setBackgroundColor(activity.getResources().getColor(LiveServiceColorResources.liveservice_black));
        ScreenUiHelper.applyPaddingInsets(viewContainer);

        View mLayout = viewContainer.findViewById(TitleBarIds.hiappbase_arrow_layout);
        titleText = viewContainer.findViewById(TitleBarIds.title_text);
        titleText.setText(name_);
        titleText.setTextColor(activity.getResources().getColor(LiveServiceColorResources.liveservice_details_white_color));

        ImageView mBtnBack = viewContainer.findViewById(TitleBarIds.up);
        mBtnBack.setImageDrawable(activity.getResources().getDrawable(DrawableIds.back));
        mBtnBack.setColorFilter(mBtnBack.getResources().getColor(LiveServiceColorResources.emui_toolbar_icon_dark));

        // The click listener goes on the arrow layout rather than on the back icon view itself, so
        // taps on that layout trigger it.
        mLayout.setOnClickListener(new BackClickListener(activity));
        return titleView;
    }
}
