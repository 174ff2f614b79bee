/*
 * Shows how a followed user was added, using the text Origin.getStringByType builds from the name
 * source and extra. It keeps the inherited viewShown flag in step with the row's visibility. A
 * null or non-followed user gets the row hidden. For the Thai locale with name source 0, the text
 * is centred and widened once after layout; otherwise it is end-aligned with no padding.
 */
package com.huawei.sns.ui.user.detail;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.user.UserDetailActivity;

import java.util.Locale;

public class DetailOriginView extends DetailBaseView {
    private RelativeLayout fromLayout;
    private TextView fromTextView;
    private TextView fromTagView;
    /**
     * Makes sure the 14-pixel widening happens once per instance, even across repeated refreshes.
     */
    private boolean fromWidthAdjusted;

    public DetailOriginView(UserDetailActivity context, Handler handler, OriginSource originSource) {
        super(context, handler, originSource);
        initViews();
    }

    /**
     * An empty origin hides the row and clears viewShown; null views are tolerated.
     */
    private void showOrigin(String origin) {
        if (TextUtils.isEmpty(origin)) {
            viewShown = false;
            if (fromLayout != null) {
                fromLayout.setVisibility(View.GONE);
            }
        } else {
            viewShown = true;
            if (fromLayout != null) {
                fromLayout.setVisibility(View.VISIBLE);
            }
            if (fromTextView != null) {
                fromTextView.setText(origin);
            }
        }
    }

    private void adjustTextAlignment(User user) {
        if ("th".equals(Locale.getDefault().getLanguage()) && user.getNameSource() == 0) {
            // Posting defers the check until layout, so getWidth returns the measured width; a
            // width of 0 skips the change.
            fromTextView.post(new Runnable() {
                @Override
                public void run() {
                    if (fromTextView.getWidth() != 0) {
                        fromTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        if (!fromWidthAdjusted) {
                            fromTextView.setWidth(fromTextView.getWidth() + 14);
                            fromWidthAdjusted = true;
                        }
                    }
                }
            });
        } else {
            // Padding is reset only in this branch.
            fromTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            fromTextView.setPadding(0, 0, 0, 0);
        }
    }

    private void hideOrigin() {
        viewShown = false;
        if (fromLayout != null) {
            fromLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        fromLayout = (RelativeLayout) activity.findViewById(ResourceIds27.from_relative_layout);
        fromTextView = (TextView) activity.findViewById(ResourceIds27.from_textview);
        fromTagView = (TextView) activity.findViewById(ResourceIds27.from_tag);

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        // The tag width is capped at two thirds of the screen width minus 40 dp. Example: 1080 px
        // wide at density 3 gives 720 - 120 = 600 px.
        int maxTagWidth = (int) (metric.widthPixels * 2.0f / 3.0f - metric.density * 40.0f);
        fromTagView.setMaxWidth(maxTagWidth);
    }

    @Override
    void refreshView(User user) {
        // adjustTextAlignment runs even when the origin string is empty and the row is hidden.
        if (user != null && user.isFollowed()) {
            String originString = Origin.getStringByType(activity, user.getNameSource(), user.getExtra());
            showOrigin(originString);
            adjustTextAlignment(user);
        } else {
            hideOrigin();
        }
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }
}
