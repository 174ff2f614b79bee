/*
 * Builds an immersive title bar that hides the activity's action bar and shows its own layout with
 * a back arrow, a title and an optional right button. createView inflates the layout and sets the
 * title to the bean's name, or to the app name when that is empty. setTitleBackgroundColor,
 * initRightButton and adjustTitleLayout inflate the layout themselves if titleView is still null.
 * createView always inflates a fresh view, so these should run after it to affect the view it
 * returns. refresh only rewrites the title text created by createView.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.cardframe.constant.MoreFunctionItems;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.title.AbsTitle;

import java.lang.ref.WeakReference;
import java.util.List;

public class DefaultImmersiveTitle extends AbsTitle {
    protected RelativeLayout titleBgLayout;
    protected ActionBar actionBar;
    protected View titleView;
    protected TextView titleText;
    private LinearLayout rightTitleLayout;

    public DefaultImmersiveTitle(Activity activity, BaseTitleBean baseTitleBean) {
        super(activity, baseTitleBean);
    }

    /**
     * True for null, or for an activity that is finishing or destroyed; any non-activity context
     * counts as available.
     */
    private static boolean isUnavailableOfContext(Context context) {
        if (context == null) {
            return true;
        } else if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            AppStoreLogger.warn("DefaultImmersiveTitle", "activity has bean finished, cannot instance:" + context);
            return true;
        }
        return false;
    }

    /**
     * titleBgLayout is looked up once and then reused, so later calls keep colouring the layout
     * found the first time.
     */
    public void setTitleBackgroundColor(int color) {
        if (this.titleView == null) {
            this.titleView = this.layoutInflater.inflate(LayoutResourceIds.hiappbase_layout_immersive_default_title, null);
        }
        if (this.titleBgLayout == null) {
            this.titleBgLayout = titleView.findViewById(ResourceIds28.hiappbase_title_bg_layout);
        }
        this.titleBgLayout.setBackgroundColor(color);
    }

    /**
     * Resource ids of zero or below are skipped, leaving the layout's defaults; the click listener
     * is set only when a callback is given.
     */
    public void initRightButton(int imgResId, int bgResId, List<MoreFunctionItems> list, MoreMenuCallback moreMenuCallback) {
        if (this.titleView == null) {
            this.titleView = this.layoutInflater.inflate(LayoutResourceIds.hiappbase_layout_immersive_default_title, null);
        }
        // Looked up again on every call and kept for getRightTitleView, which returns null until
        // this method has run.
        this.rightTitleLayout = this.titleView.findViewById(ResourceIds28.hiappbase_right_title_layout);
        ImageView imageView = this.titleView.findViewById(ResourceIds28.icon2);
        if (imageView != null && imgResId > 0) {
            imageView.setImageResource(imgResId);
        }
        if (this.rightTitleLayout != null && bgResId > 0) {
            this.rightTitleLayout.setClickable(true);

            this.rightTitleLayout.setBackground(ContextCompat.getDrawable(this.activity, bgResId));
        }
        if (this.rightTitleLayout != null && moreMenuCallback != null) {
            this.rightTitleLayout.setOnClickListener(new MoreFunctionClickListener(moreMenuCallback, list));
        }
    }

    @Override
    public String getTitle() {
        return "default_immersive_title";
    }

    @Override
    public View createView() {
        // Returns null without touching the action bar when the inflater, activity or bean is
        // missing.
        if (this.layoutInflater != null && this.activity != null && this.bean != null) {
            this.actionBar = this.activity.getActionBar();
            // Falls back to the app name; for example an empty bean name shows the client_app_name
            // string.
            String title = this.activity.getString(StringResAlt.client_app_name);
            if (!TextUtils.isEmpty(this.bean.getName_())) {
                title = this.bean.getName_();
            }
            if (this.actionBar != null) {
                this.actionBar.hide();
            }
            this.titleView = this.layoutInflater.inflate(LayoutResourceIds.hiappbase_layout_immersive_default_title, null);

            View containerView = this.titleView.findViewById(ResourceIds28.default_title);
            // Padding insets go on the inner default_title container, not on the root view.
            ScreenUiHelper.applyPaddingInsets(containerView);
            View layoutView = this.titleView.findViewById(ResourceIds28.hiappbase_arrow_layout);
            this.titleText = this.titleView.findViewById(ResourceIds28.title_text);
            this.titleText.setText(title);
            // The back arrow closes the activity through a weak reference, so the view does not
            // keep the activity alive.
            layoutView.setOnClickListener(new CloseActivityListener(this.activity));
            return this.titleView;
        } else {
            return null;
        }
    }

    @Override
    public void refresh() {
        // Does nothing to the text until createView has set titleText.
        if (this.bean != null) {
            String charSequence = this.activity.getString(StringResAlt.client_app_name);
            if (!TextUtils.isEmpty(this.bean.getName_())) {
                charSequence = this.bean.getName_();
            }
            if (this.titleText != null) {
                this.titleText.setText(charSequence);
            }
        }
    }

    public View getRightTitleView() {
        return this.rightTitleLayout;
    }

    /**
     * Passes the clicked view and the list given at construction to the callback; the list is held
     * by reference, not copied.
     */
    private static class MoreFunctionClickListener implements View.OnClickListener {
        private final MoreMenuCallback listener;
        private List<MoreFunctionItems> functionItems;

        public MoreFunctionClickListener(MoreMenuCallback moreMenuCallback, List<MoreFunctionItems> list) {
            this.listener = moreMenuCallback;
            this.functionItems = list;
        }

        @Override
        public void onClick(View view) {
            if (this.listener != null) {
                this.listener.showMoreMenu(view, this.functionItems);
            }
        }
    }

    /**
     * The weak reference lets the activity be collected while the view lives; a click after that,
     * or after finishing, does nothing.
     */
    protected static class CloseActivityListener implements View.OnClickListener {
        private WeakReference<Activity> activityRef;

        public CloseActivityListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View view) {
            if (this.activityRef != null) {
                Activity activity = this.activityRef.get();
                if (!isUnavailableOfContext(activity)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Hides the back arrow and gives the title text area wrap-content width, match-parent height
     * (-2, -1) and margin_xl on both sides.
     */
    public void adjustTitleLayout() {
        if (this.titleView == null) {
            this.titleView = this.layoutInflater.inflate(LayoutResourceIds.hiappbase_layout_immersive_default_title, null);
        }
        View titleTextLayout = this.titleView.findViewById(ResourceIds28.title_text_layout);
        this.titleView.findViewById(ResourceIds28.hiappbase_arrow_layout).setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams.setMarginStart(this.activity.getResources().getDimensionPixelSize(DimenResourceIds.margin_xl));
        layoutParams.setMarginEnd(this.activity.getResources().getDimensionPixelSize(DimenResourceIds.margin_xl));
        if (titleTextLayout != null) {
            titleTextLayout.setLayoutParams(layoutParams);
        }
    }
}
