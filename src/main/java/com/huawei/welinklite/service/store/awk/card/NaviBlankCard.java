/*
 * Spacer card whose height comes from dimension resources plus the status bar height; the bean
 * passed to setData is not read.
 */
package com.huawei.welinklite.service.store.awk.card;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.appgallery.foundation.card.base.card.BaseDistCard;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.welinknow.R;

/**
 * NaviBlankCard
 */
public class NaviBlankCard extends BaseDistCard {
    private View contentView;

    /**
     * NaviBlankCard
     *
     * @param context context
     */
    public NaviBlankCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        setContainer(view);
        contentView = view.findViewById(R.id.j4);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        // contentView is used without a check, so bindCard must run first.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // Two of the three dimensions come from the application context, the third from the view's
        // own context.
        Context context = ApplicationWrapper.getInstance().getContext();
        int offsetHeight = context.getResources().getDimensionPixelSize(R.dimen.bhe);
        // Phone mode adds two more dimensions to the base offset.
        if (UiHelper.isPhoneMode(context)) {
            offsetHeight += context.getResources().getDimensionPixelSize(R.dimen.bhf);
            offsetHeight += contentView.getContext().getResources().getDimensionPixelSize(R.dimen.bb5);
        }
        int statusBarHeight = 0;
        // The status bar adds its height only on API 23 and above; below that it counts as 0. With
        // base 48, phone extras 56 and 8, and a 72 px status bar, the height is 184 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBarHeight = UiHelper.getStatusBarHeight();
        }
        layoutParams.height = offsetHeight + statusBarHeight;
        contentView.setLayoutParams(layoutParams);
    }
}
