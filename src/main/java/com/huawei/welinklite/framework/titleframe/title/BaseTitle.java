/*
 * Builds a title bar for an activity and keeps its text in step with a title bean, while
 * subclasses choose the buttons through four boolean hooks. createView inflates a root layout and
 * styles the status bar. It then builds a BaseTitleView that holds the title text and each enabled
 * button, and sets the text margins from the same hooks. refresh hides the activity's action bar
 * and copies the bean's name into both the title text and the action bar title, blanking it when
 * the name is hidden or empty. setBean swaps the bean and reruns refresh.
 */
package com.huawei.welinklite.framework.titleframe.title;

import android.app.ActionBar;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.title.AbsTitle;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.welinklite.framework.widget.BaseTitleView;
import com.huawei.welinknow.R;

public abstract class BaseTitle extends AbsTitle {
    /**
     * When true, createView adds a more button; it is read only while the view is built, so it
     * must be set before createView runs.
     */
    protected boolean shareVisible = false;
    protected HwTextView titleView;
    private LinearLayout rootLayout;
    private BaseTitleView baseTitleView;
    private BaseDetailResponse.ShareInfo shareInfo = null;
    private int menuFlags = 0;
    private boolean actionBarHidden = false;

    public BaseTitle(Activity activity, BaseTitleBean titleBean) {
        super(activity, titleBean);
    }

    /**
     * Returns true whether or not a bar was passed, so refresh always takes its hidden-bar branch.
     */
    private boolean hideActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.hide();
        }
        return true;
    }

    @Override
    public void setBean(BaseTitleBean bean) {
        this.bean = bean;
        // refresh calls bean.getName_() without a null check, so the new bean must not be null.
        refresh();
    }

    @Override
    protected View createView() {
        rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.aed, null);
        ScreenUiHelper.applyColumnMargins(rootLayout);

        // With a null activity, the root layout inflated above is dropped and null is returned, so
        // no title bar is built.
        if (activity == null) {
            AppLogger2.error("WiseDistBaseTitle", "onCreateTitleView act is null.");
            return null;
        }
        WindowUtil.setStatusBarStyle(activity, R.color.appgallery_color_appbar_bg, R.color.emui_white);
        baseTitleView = new BaseTitleView(activity.getBaseContext());
        // The title text view must exist before applyTextMargins, which sets layout params only on
        // a non-null titleView.
        baseTitleView.addContentView(createTitleTextView());

        if (isBackEnabled()) {
            baseTitleView.setBackButton(activity, true);
        }
        if (isCustomLeftEnabled()) {
            baseTitleView.setActionButton(listener, menuFlags);
        }
        if (isShareEnabled()) {
            baseTitleView.setShareButton(listener, menuFlags, shareInfo);
        }
        if (shareVisible) {
            baseTitleView.setMoreButton(listener, shareInfo);
        }
        applyTextMargins();
        rootLayout.addView(baseTitleView);
        return rootLayout;
    }

    protected View createTitleTextView() {
        titleView = (HwTextView) LayoutInflater.from(activity).inflate(R.layout.aea, null);
        // With no bean, the inflated view is returned without any text set here.
        if (bean == null) {
            AppLogger2.error("WiseDistBaseTitle", " title bean is null");
            return titleView;
        }
        String title = bean.getName_();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
        return titleView;
    }

    @Override
    protected void refresh() {
        ActionBar actionBar = activity.getActionBar();
        actionBarHidden = hideActionBar(actionBar);
        String title = bean.getName_();
        if (actionBarHidden) {
            if (actionBar != null) {
                actionBar.hide();
            }
            if (titleView != null) {
                // The name is cleared rather than left stale when it is hidden or empty.
                if (!isNameVisible() || TextUtils.isEmpty(title)) {
                    titleView.setText("");
                } else {
                    titleView.setText(title);
                }
            }
        }
        // The action bar title is still set, even though the bar was just hidden.
        if (actionBar != null) {
            if (isNameVisible()) {
                actionBar.setTitle(title);
            } else {
                actionBar.setTitle("");
            }
        }
    }

    /**
     * Picks the title text margins from the button hooks. Back alone gives only an end margin of
     * margin_l. Custom left or share without back gives only a start margin of margin_l. Back
     * together with either other button gives no margins. No buttons gives b1n on both sides. For
     * example, BackTitle gets just the end margin, and ContentTitle gets b1n on each side.
     */
    private void applyTextMargins() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isBackEnabled() || isCustomLeftEnabled() || isShareEnabled()) {
            if (!isBackEnabled() && (isCustomLeftEnabled() || isShareEnabled())) {
                layoutParams.setMarginStart(activity.getResources()
                        .getDimensionPixelSize(com.huawei.sparkrtc.R.dimen.margin_l));
            } else if (isBackEnabled() && !isCustomLeftEnabled() && !isShareEnabled()) {
                layoutParams.setMarginEnd(activity.getResources()
                        .getDimensionPixelSize(com.huawei.sparkrtc.R.dimen.margin_l));
            }
        } else {
            layoutParams.setMarginStart(activity.getResources().getDimensionPixelSize(R.dimen.b1n));
            layoutParams.setMarginEnd(activity.getResources().getDimensionPixelSize(R.dimen.b1n));
        }
        if (titleView != null) {
            titleView.setLayoutParams(layoutParams);
        }
    }

    protected abstract boolean isBackEnabled();

    protected abstract boolean isCustomLeftEnabled();

    protected abstract boolean isShareEnabled();

    protected abstract boolean isNameVisible();
}
