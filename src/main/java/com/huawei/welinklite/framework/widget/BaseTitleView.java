/*
 * Title bar that inflates its own layout and starts with every button hidden. Callers opt in
 * through setBackButton, setActionButton, setShareButton or setMoreButton, and each of these makes
 * its view visible and attaches a click listener. Clicks go either to a DetailPageView, to refresh
 * the page or show share information, or to the Activity for back navigation. The more button
 * opens a popup menu that offers the same share and refresh actions.
 */
package com.huawei.welinklite.framework.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DetailPageView;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.welinknow.R;

public class BaseTitleView extends LinearLayout {
    private boolean shareVisible;
    protected LinearLayout contentContainer;
    protected View titleBarView;
    protected View actionButton;
    protected View shareButton;
    protected View actionContainer;
    private LinearLayout moreButton;
    private boolean actionVisible;
    private LinearLayout leftContainer;
    private LinearLayout rootLayout;

    public BaseTitleView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initViews runs exactly
        // once per instance.
        this(context, null);
    }

    public BaseTitleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaseTitleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.actionVisible = false;
        this.shareVisible = false;
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as the root attaches the layout to it and returns it.
        // rootLayout and this are therefore the same object, and lookups search the inflated
        // children.
        this.rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ae4, this);
        this.titleBarView = this.rootLayout.findViewById(R.id.cxb);
        this.titleBarView.setContentDescription(context.getResources().getString(R.string.gf));
        this.contentContainer = (LinearLayout) this.rootLayout.findViewById(R.id.cxc);
        this.shareButton = this.rootLayout.findViewById(R.id.cxj);
        this.actionButton = this.rootLayout.findViewById(R.id.cxh);
        this.actionContainer = this.rootLayout.findViewById(R.id.cjv);
        this.leftContainer = (LinearLayout) this.rootLayout.findViewById(R.id.cxf);
        this.moreButton = (LinearLayout) this.rootLayout.findViewById(R.id.cxe);

        // The title area, the three buttons and the action container all start gone. leftContainer
        // is left as the layout defines it.
        setViewVisible(this.titleBarView, false);
        setViewVisible(this.actionButton, false);
        setViewVisible(this.shareButton, false);
        setViewVisible(this.moreButton, false);
        setViewVisible(this.actionContainer, false);
    }

    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showMoreMenu(final DetailPageView detailPageView, final BaseDetailResponse.ShareInfo shareInfo) {
        // A fresh menu anchored to the more button is built on every click. Each item gets its own
        // ThrottledMenuClickListener, so the 500 ms window is tracked per item, not across the
        // menu.
        PopupMenu popupMenu = new PopupMenu(getContext(), this.moreButton);
        popupMenu.getMenu().add(getContext().getResources().getString(R.string.aj3)).setOnMenuItemClickListener(new ThrottledMenuClickListener() {
            @Override
            public boolean handleItemClick(MenuItem menuItem) {
                // Sharing needs both values. When either is null the click is only logged, yet
                // true is still returned so the menu treats it as handled.
                if (detailPageView == null || shareInfo == null) {
                    AppLogger2.debug("BaseTitleView", "shareInfo or listener is null");
                    return true;
                }
                detailPageView.showShareInfo(shareInfo);
                return true;
            }
        });
        popupMenu.getMenu().add(getContext().getResources().getString(R.string.c59)).setOnMenuItemClickListener(new ThrottledMenuClickListener() {
            @Override
            public boolean handleItemClick(MenuItem menuItem) {
                if (detailPageView != null) {
                    detailPageView.refresh();
                } else {
                    AppLogger2.debug("BaseTitleView", "listener:" + detailPageView);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * A null activity leaves the bar unchanged. Otherwise the platform ActionBar is hidden so it
     * does not stack with this bar. Tapping the title area calls onBackPressed, and the area is
     * shown only when visible is true.
     */
    public void setBackButton(Activity activity, boolean visible) {
        if (activity == null) {
            return;
        }

        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        BackClickListener backClickListener = new BackClickListener(activity);
        this.titleBarView.setOnClickListener(backClickListener);
        setViewVisible(this.titleBarView, visible);
    }

    public void addContentView(View view) {
        // A null view is logged and ignored. Exceptions from addView, such as
        // IllegalStateException for a view that already has a parent, are logged instead of
        // thrown.
        if (view == null) {
            AppLogger2.debug("BaseTitleView", "contentView is null");
            return;
        }

        try {
            this.contentContainer.addView(view);
        } catch (Exception e) {
            AppLogger2.logException("BaseTitleView", "can not create content view", e);
        }
    }

    public void setActionButton(final DetailPageView detailPageView, int i) {
        // Shows the button and its container. An icon id of 0 keeps the icon the layout already
        // defines; any other id replaces the image in the bhk view.
        this.actionVisible = true;
        setViewVisible(this.actionButton, this.actionVisible);
        this.actionContainer.setVisibility(View.VISIBLE);
        if (i != 0) {
            ((ImageView) this.rootLayout.findViewById(R.id.bhk)).setImageDrawable(getContext().getDrawable(i));
        }
        ActionClickListener actionClickListener = new ActionClickListener(detailPageView);
        this.actionButton.setOnClickListener(actionClickListener);
    }

    public void setShareButton(final DetailPageView detailPageView, int i, BaseDetailResponse.ShareInfo shareInfo) {
        // Same pattern as setActionButton, but for the share button and its cxi image. The share
        // info given here is the one sent on every later click.
        this.shareVisible = true;
        setViewVisible(this.shareButton, this.shareVisible);
        this.actionContainer.setVisibility(View.VISIBLE);
        if (i != 0) {
            ((ImageView) this.rootLayout.findViewById(R.id.cxi)).setImageDrawable(getContext().getDrawable(i));
        }
        ShareClickListener shareClickListener = new ShareClickListener(detailPageView, shareInfo);
        this.shareButton.setOnClickListener(shareClickListener);
    }

    public void setMoreButton(final DetailPageView detailPageView, final BaseDetailResponse.ShareInfo shareInfo) {
        // This hides the action and share buttons. If setActionButton or setShareButton is called
        // afterwards, that button shows again next to the more button, so the last call decides
        // which buttons appear.
        setViewVisible(this.leftContainer, true);
        this.actionContainer.setVisibility(View.VISIBLE);
        setViewVisible(this.actionButton, false);
        setViewVisible(this.shareButton, false);
        setViewVisible(this.moreButton, true);

        SingleClickListener moreButtonClickListener = new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                BaseTitleView.this.showMoreMenu(detailPageView, shareInfo);
            }
        };
        this.moreButton.setOnClickListener(moreButtonClickListener);
    }

    // Ignores menu clicks that follow the previous one within 500 ms.
    private abstract class ThrottledMenuClickListener implements MenuItem.OnMenuItemClickListener {
        private long lastClickTime = 0;

        public abstract boolean handleItemClick(MenuItem menuItem);

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem == null) {
                // A null item is refused with false before the time check, so it does not start a
                // throttle window.
                return false;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Example: an accepted click at 10,000 ms sets lastClickTime. A click at 10,300 is
            // rejected and leaves lastClickTime unchanged. One at 10,600 passes because 600
            // exceeds 500. The first click passes, since the clock reading is far above the
            // initial 0.
            if (currentTimeMillis - this.lastClickTime <= 500) {
                return false;
            }
            this.lastClickTime = currentTimeMillis;
            return handleItemClick(menuItem);
        }
    }

    private static class BackClickListener extends SingleClickListener {
        /**
         * The Activity is held for as long as the title view keeps this listener attached.
         */
        private final Activity activity;

        BackClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSingleClick(View view) {
            activity.onBackPressed();
        }
    }

    private static class ActionClickListener extends SingleClickListener {
        private final DetailPageView listener;

        ActionClickListener(DetailPageView listener) {
            this.listener = listener;
        }

        @Override
        public void onSingleClick(View view) {
            // A null DetailPageView is only logged, and the click then does nothing.
            if (listener == null) {
                AppLogger2.debug("BaseTitleView", "iTitleDataChangedListener is null, illegal");
            } else {
                listener.refresh();
            }
        }
    }

    private static class ShareClickListener extends SingleClickListener {
        private final DetailPageView listener;
        private final BaseDetailResponse.ShareInfo shareInfo;

        ShareClickListener(DetailPageView listener, BaseDetailResponse.ShareInfo shareInfo) {
            this.listener = listener;
            this.shareInfo = shareInfo;
        }

        @Override
        public void onSingleClick(View view) {
            // Only the listener is checked here. A null shareInfo is passed on to showShareInfo
            // unchanged, unlike the menu's share item, which refuses it.
            if (listener == null) {
                AppLogger2.debug("BaseTitleView", "iTitleDataChangedListener is null, illegal");
            } else {
                listener.showShareInfo(shareInfo);
            }
        }
    }
}
