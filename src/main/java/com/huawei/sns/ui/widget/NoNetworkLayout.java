/*
 * A full-size error panel inflated from a layout. Tapping its image or text calls
 * Callback2.onRetry, and its button opens the system network settings. setCallBack is what makes
 * the panel visible and applies the tip text and button visibility. setTip and
 * setShowNetWorkButton therefore take effect on screen only when called before setCallBack. When
 * the view is created with an Activity context, the content's top margin is adjusted through
 * UiUtil, both at creation and after each configuration change.
 */
package com.huawei.sns.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.sns.ui.util.UiUtil;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.util.SettingsUtil;

public class NoNetworkLayout extends FrameLayout implements View.OnClickListener {
    private LinearLayout contentLayout;
    /**
     * Stays null until setCallBack; while null, taps on the image and text do nothing.
     */
    private Callback2 callback;
    private ImageView imageView;
    private Button retryButton;
    /**
     * Defaults to false, so the settings button is hidden unless this is set before setCallBack.
     */
    private boolean showNetworkButton;
    private String tip;
    private TextView textView;

    public interface Callback2 {
        void onRetry();
    }

    public NoNetworkLayout(Context context) {
        this(context, null);
    }

    public NoNetworkLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NoNetworkLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The tip starts as the default retry resource string and can be replaced by setTip.
        this.tip = getResources().getString(SnsResource.sns_network_error_retry);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true adds the layout as a child of this frame, so the
        // lookups below search that child tree.
        View inflate = LayoutInflater.from(getContext()).inflate(SnsLayoutRes.sns_net_work_layout, this, true);
        this.contentLayout = (LinearLayout) inflate.findViewById(ResourceIds27.no_data_layout);
        this.imageView = (ImageView) inflate.findViewById(ResourceIds27.no_net_imageview);
        this.textView = (TextView) inflate.findViewById(ResourceIds27.no_net_textview);
        this.retryButton = (Button) inflate.findViewById(ResourceIds27.set_net_button);
        this.imageView.setOnClickListener(this);
        this.textView.setOnClickListener(this);
        this.retryButton.setOnClickListener(this);
        if (context instanceof Activity) {
            UiUtil.setTopMarginOffset(this.contentLayout, (Activity) context);
        }
    }

    public String getTip() {
        return this.tip;
    }

    @Override
    public void onClick(View view) {
        // The image and the text share the retry action, while the button leads to the system
        // settings instead.
        if (view.getId() == ResourceIds27.no_net_imageview || view.getId() == ResourceIds27.no_net_textview) {
            if (this.callback != null) {
                this.callback.onRetry();
            }
        } else if (view.getId() == ResourceIds27.set_net_button) {
            SettingsUtil.jumpToNetSettings(getContext());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Insets are applied again after each configuration change when created from an Activity.
        if (getContext() instanceof Activity) {
            UiUtil.setTopMarginOffset(this.contentLayout, (Activity) getContext());
        }
    }

    /**
     * A null callback is stored, but it leaves visibility, text and button untouched. A non-null
     * one reveals the panel and pushes the current tip and button flag into the child views.
     */
    public void setCallBack(Callback2 callback) {
        this.callback = callback;
        if (callback != null) {
            setVisibility(VISIBLE);
            if (this.textView != null) {
                this.textView.setText(this.tip);
            }
            if (this.retryButton != null) {
                this.retryButton.setVisibility(this.showNetworkButton ? VISIBLE : GONE);
            }
        }
    }

    public void setShowNetWorkButton(boolean showNetworkButton) {
        this.showNetworkButton = showNetworkButton;
    }

    /**
     * Only stores the text; it reaches the TextView on the next non-null setCallBack.
     */
    public void setTip(String tip) {
        this.tip = tip;
    }
}
