/*
 * Wraps a menu bar's layout tree, found by view ids under the given root, and toggles its
 * sub-layouts between shown and gone. Showing the collapse, wap or extend layout first applies the
 * root's visibility, which hides the whole bar when AppUtils.isLinkNowTv() is true. The last and
 * current URLs are kept so callers can ask whether the page changed, and updateIconLayouts shows
 * or hides the two icon slots and sets the title's end margin to match.
 */
package com.huawei.appgallery.agwebview.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.AppUtils;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.ViewIds6;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class WebViewMenu {
    private LinearLayout rootLayout;
    private ImageView collapseIcon;
    private LinearLayout extendLayout;
    private LinearLayout wapLayout;
    private LinearLayout collapseLayout;
    private LinearLayout firstIconLayout;
    private LinearLayout secondIconLayout;
    private WebView webView;
    private TextView titleView;
    private String lastUrl;
    private String currentUrl;
    private MenuTag menuInfo;
    private PopupMenu popupMenu;

    /**
     * Every view is looked up once here; most later methods skip a null view, but
     * updateIconLayouts assumes its views exist.
     */
    public WebViewMenu(LinearLayout root, WebView webView, TextView title) {
        this.rootLayout = root;
        this.extendLayout = (LinearLayout) root.findViewById(ViewIds6.hiappbase_menu_extend_layout);
        this.wapLayout = (LinearLayout) root.findViewById(ViewIds6.hiappbase_menu_wap_layout);
        this.firstIconLayout = (LinearLayout) root.findViewById(ViewIds6.icon_first_layout);
        ImageView firstIcon = (ImageView) root.findViewById(ViewIds6.icon_first);

        this.secondIconLayout = (LinearLayout) root.findViewById(ViewIds6.icon_second_layout);
        ImageView secondIcon = (ImageView) root.findViewById(ViewIds6.icon_second);

        this.collapseLayout = (LinearLayout) root.findViewById(ViewIds6.collapse_layout);
        this.collapseIcon = (ImageView) root.findViewById(ViewIds6.collapse_icon);
        this.titleView = title;
        this.webView = webView;
    }

    /**
     * Carries a single string value with no other behaviour.
     */
    public static class MenuTag {
        private String value;

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private void applyVisibility() {
        if (this.rootLayout != null) {
            // GONE (8) when that check is true, VISIBLE (0) otherwise.
            this.rootLayout.setVisibility(AppUtils.isLinkNowTv() ? 8 : 0);
        }
    }

    /**
     * The root is shown first, since a visible child inside a gone root would still not appear.
     */
    private void showWapLayout() {
        applyVisibility();
        if (this.wapLayout != null) {
            this.wapLayout.setVisibility(View.VISIBLE);
        }
    }

    public WebView getWebView() {
        return this.webView;
    }

    public void setCollapseIcon(Drawable drawable) {
        if (this.collapseIcon != null) {
            this.collapseIcon.setImageDrawable(drawable);
        }
    }

    public void setMenuInfo(MenuTag menuInfo) {
        this.menuInfo = menuInfo;
    }

    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }

    public void updateIconLayouts(boolean isFirstVisible, boolean isSecondVisible) {
        if (isFirstVisible) {
            this.firstIconLayout.setVisibility(View.VISIBLE);
        } else {
            this.firstIconLayout.setVisibility(View.GONE);
        }
        if (isSecondVisible) {
            this.secondIconLayout.setVisibility(View.VISIBLE);
        } else {
            this.secondIconLayout.setVisibility(View.GONE);
        }
        // Assumes the title sits in a LinearLayout; a title without layout params gets new
        // WRAP_CONTENT params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.titleView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        int margin_end;
        // Small end margin only when an icon is shown and the extend layout is gone; e.g. (true,
        // false) with extend gone gives margin_s, while (false, false) or a visible extend layout
        // gives margin_l.
        if ((isFirstVisible || isSecondVisible) && this.extendLayout.getVisibility() == View.GONE) {
            margin_end = ApplicationWrapper.getInstance().getContext().getResources()
                    .getDimensionPixelSize(DimenIds.appgallery_card_elements_margin_s);
        } else {
            margin_end = ApplicationWrapper.getInstance().getContext().getResources()
                    .getDimensionPixelSize(DimenIds.appgallery_card_elements_margin_l);
        }
        layoutParams.setMarginEnd(margin_end);
        this.titleView.setLayoutParams(layoutParams);
    }

    public LinearLayout getCollapseLayout() {
        return this.collapseLayout;
    }

    public void setLastUrl(String url) {
        this.lastUrl = url;
    }

    public LinearLayout getExtendLayout() {
        return this.extendLayout;
    }

    public MenuTag getMenuInfo() {
        return this.menuInfo;
    }

    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    public String getLastUrl() {
        return this.lastUrl;
    }

    public void hideCollapseLayout() {
        if (this.collapseLayout != null) {
            this.collapseLayout.setVisibility(View.GONE);
        }
    }

    public void hideExtendLayout() {
        if (this.extendLayout != null) {
            this.extendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dismiss failures are swallowed; a warning is logged only when logging is enabled.
     */
    public void dismissPopupMenu() {
        if (this.popupMenu != null) {
            try {
                this.popupMenu.dismiss();
            } catch (Exception e) {
                if (AppLogger2.isLogEnabled()) {
                    AGWebViewLogger.INSTANCE.warn("WebViewMenu", "popupMenu.dismiss error ");
                }
            }
        }
    }

    public boolean isUrlChanged() {
        // A null or empty last URL always counts as changed; otherwise equals decides, so lastUrl
        // "a" with currentUrl null or "b" is changed, and "a" with "a" is not.
        if (this.lastUrl == null || this.lastUrl.length() == 0) {
            return true;
        }
        return !this.lastUrl.equals(this.currentUrl);
    }

    public void showCollapseLayout() {
        // Shows the wap layout, and with it the root, before the collapse layout.
        showWapLayout();
        if (this.collapseLayout != null) {
            this.collapseLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showExtendLayout() {
        // Unlike showCollapseLayout, this leaves the wap layout untouched.
        applyVisibility();
        if (this.extendLayout != null) {
            this.extendLayout.setVisibility(View.VISIBLE);
        }
    }
}
