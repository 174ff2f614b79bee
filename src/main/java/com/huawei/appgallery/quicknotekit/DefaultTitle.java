/*
 * Builds the activity's title bar from an inflated layout and replaces the activity's own action
 * bar with it. The title text is the bean's name, or the app name string when that name is empty.
 * The back arrow finishes the activity through a listener that holds the activity weakly.
 * createView fills titleView and titleText, which refresh and initTitleLayout then reuse; refresh
 * changes no text until createView has run.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.title.AbsTitle;

import java.lang.ref.WeakReference;

public class DefaultTitle extends AbsTitle {
    protected ActionBar actionBar;

    protected TextView titleText;
    protected View titleView;

    public DefaultTitle(Activity activity, BaseTitleBean baseTitleBean) {
        super(activity, baseTitleBean);
    }

    /**
     * A null context or an Activity that is finishing or destroyed counts as invalid; any other
     * non-Activity context counts as valid.
     */
    private static boolean isActivityInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            if ((activity.isFinishing()) || (activity.isDestroyed())) {
                AppStoreLogger.warn("DefaultTitle", "activity has bean finished, cannot instance:" + activity);
                return true;
            }
        }
        return false;
    }

    public static class BackClickListener implements View.OnClickListener {
        /**
         * Weak, so the listener stored on the view does not by itself keep the activity from being
         * garbage collected.
         */
        private WeakReference<Activity> activityRef;

        public BackClickListener(Activity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void onClick(View v) {
            if (this.activityRef != null) {
                Activity activity = this.activityRef.get();
                // get() returns null once the activity has been collected, and isActivityInvalid
                // treats null as invalid, so finish is skipped in that case.
                if (!DefaultTitle.isActivityInvalid(activity)) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public String getTitle() {
        return "default_title";
    }

    @Override
    public View createView() {
        // With no inflater, activity or bean there is nothing to build, and the caller receives
        // null instead of a view.
        if ((this.layoutInflater == null) || (this.activity == null) || (this.bean == null)) {
            return null;
        }
        this.actionBar = this.activity.getActionBar();

        String name = this.activity.getString(StringResAlt.client_app_name);
        // The bean's name replaces the app name only when non-empty, so a null or "" name keeps
        // the app name.
        if (!TextUtils.isEmpty(this.bean.getName_())) {
            name = this.bean.getName_();
        }
        WindowUtil.setStatusBarStyle(this.activity, ColorResourceIds3.appgallery_color_appbar_bg, ColorResourceIds3.emui_white);

        if (this.actionBar != null) {
            this.actionBar.hide();
        }
        // Inflated with no parent; the caller attaches the returned view.
        this.titleView = this.layoutInflater.inflate(LayoutResourceIds.hiappbase_layout_default_title, null);
        View layout = this.titleView.findViewById(ResourceIds28.default_title);
        ScreenUiHelper.applyPaddingInsets(layout);
        View backLayout = layout.findViewById(ResourceIds28.hiappbase_arrow_layout);
        this.titleText = ((TextView) layout.findViewById(ResourceIds28.title_text));
        this.titleText.setText(name);
        backLayout.setOnClickListener(new BackClickListener(this.activity));

        return this.titleView;
    }

    @Override
    public void refresh() {
        if (this.bean == null) {
            return;
        }
        // Uses the same name rule as createView, but titleText is only set after createView has
        // run, so before that nothing changes.
        String mActivityTitle = this.activity.getString(StringResAlt.client_app_name);
        if (!TextUtils.isEmpty(this.bean.getName_())) {
            mActivityTitle = this.bean.getName_();
        }
        if (this.titleText != null) {
            this.titleText.setText(mActivityTitle);
        }
    }

    public void initTitleLayout() {
        // Reuses the view from createView when there is one; a freshly inflated view here gets no
        // title text or back listener.
        if (this.titleView == null) {
            this.titleView = this.layoutInflater.inflate(LayoutResourceIds.hiappbase_layout_default_title, null);
        }
        View layout = this.titleView.findViewById(ResourceIds28.default_title);
        View titleTextLayout = this.titleView.findViewById(ResourceIds28.title_text_layout);
        View view = layout.findViewById(ResourceIds28.hiappbase_arrow_layout);
        view.setVisibility(View.GONE);

        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: the text area wraps its width, fills the
        // parent's height and gets equal xl margins on both sides.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams.setMarginStart(this.activity.getResources().getDimensionPixelSize(DimenResourceIds.margin_xl));
        layoutParams.setMarginEnd(this.activity.getResources().getDimensionPixelSize(DimenResourceIds.margin_xl));
        // The title_text_layout view may be absent from the layout, so the params are only applied
        // when it is found.
        if (titleTextLayout != null) {
            titleTextLayout.setLayoutParams(layoutParams);
        }
    }
}
